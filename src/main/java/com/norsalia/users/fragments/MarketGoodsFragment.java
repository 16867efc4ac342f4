/*
 * Shows a market's goods as two linked lists, categories on the left and goods on the right, and
 * keeps each goods and category count in step with the shared ShopCar cart. onGetTypesListData
 * builds one empty TypeBean per category and selects the first category whose id is not "0". That
 * selection asks the hosting MarketAct to load the category's goods. A goods page delivered as a
 * GoodsListResultBean event is merged by setTypesAndGoods, which recounts and rebinds both
 * adapters. Add and minus actions change counts locally and forward a SkuItem to ShopCar, whose
 * finish events trigger another recount and refresh.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MarketAct;
import com.norsalia.users.adapters.MarketRightRecyclerAdapter;
import com.norsalia.users.adapters.ShopLeftRecyclerAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.base.ShopCarUtils;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.QueryGoodsListResult.TypeBean;
import com.norsalia.users.beans.QueryMarketGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.interfaces.OnGoodsClickListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.MyStickyHeaderLayoutManager;
import com.norsalia.users.ui.SpecDialog;
import com.norsalia.users.ui.WGoodsDetailDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both listener interfaces so that category clicks from the left adapter and goods
 * clicks from the right adapter both land in this fragment.
 */
public class MarketGoodsFragment extends BaseFragment implements ShopLeftRecyclerAdapter.OnTypeClickListener, OnGoodsClickListener {

    @BindView(R.id.left_rv)
    RecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    private static final String KEY_INDEX_WRAPPER = "indexWrapper";
    private static final String KEY_SHOP_ID = "shopId";
    /**
     * Carries the goods id inside the handler message's Bundle, because arg1 and arg2 already hold
     * the target and the count.
     */
    private static final String KEY_GOODS_ID = "goodsId";

    private static final int GET_GOODS_LIST = 1;
    /**
     * Message code for a parsed goods detail; failures use the separate code 10001.
     */
    private static final int GET_GOODS_INFO = 2;
    /**
     * Target values travel in Message.arg1; only ARG_GOODS_SPEC can open the spec dialog, and any
     * other target opens the detail dialog.
     */
    public final static int ARG_GOODS_DETAIL = 241;
    private final static int ARG_GOODS_SPEC = 242;
    //当前是否处于左侧栏或右侧栏滚动状态
    private boolean isScrolling = false;

    //当前商铺是否处于关门状态
    private boolean isShopClosed = false;
    //当前占家是否为营业状态
    private boolean isInBusiness = false;
    //是否设置预售
    private boolean isOpenPreDelivery = false;

    private boolean isFirst = true;


    /**
     * Read from the fragment arguments; keys ShopCar.shops in ultimateSetGoods and filters
     * RemoveInvalidGoodsEvent to this shop.
     */
    private String shopId;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * OkHttp callbacks post their results here, so the dialogs and toasts are created in
     * handleMessage rather than on the network thread.
     */
    private GoodsFragmentHandler mHandler = new GoodsFragmentHandler(this);

    /**
     * One TypeBean per category, in the same order as types; goods lists are filled one category
     * at a time, and the same list is handed to both adapters.
     */
    List<TypeBean> typesAndGoods = new ArrayList<>();
    /**
     * Categories as received; onTypeClick indexes this list with positions from the left adapter,
     * which shows typesAndGoods in the same order.
     */
    List<QueryGoodsListResult.TypeBean> types;
    List<QueryGoodsListResult.GoodsBean> recommendList;
    /**
     * hotSale, bought and discount are picked out of typesAndGoods by the ids "0", "2" and "-1" in
     * setTypesAndGoods.
     */
    TypeBean hotSale;
    TypeBean bought;
    TypeBean discount;
    int leftPos;
    int rightPos;
    /**
     * Position of the chosen category, handed to each new right adapter.
     */
    private int typePos = 0;
    String goodId;
    String typeId;
    private MyStickyHeaderLayoutManager.HeaderPositionChangedCallback headerCallback;

    /**
     * The shop id goes into the arguments Bundle so it survives fragment recreation; onCreate
     * reads it back.
     */
    public static MarketGoodsFragment newInstance(String shopId) {
        MarketGoodsFragment newFragment = new MarketGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * shopId becomes "" when the key is missing and stays null when there are no arguments.
     * EventBus registration here is paired with unregistering in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopId = bundle.getString(KEY_SHOP_ID, "");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods;
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        MyStickyHeaderLayoutManager layoutManager = new MyStickyHeaderLayoutManager();
        rightRv.setLayoutManager(new LinearLayoutManager(mContext));
        // isScrolling is true while the list is dragged or settling and false once it is idle.
        rightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = (newState == RecyclerView.SCROLL_STATE_DRAGGING) || (newState == RecyclerView.SCROLL_STATE_SETTLING);
            }
        });

        // Draws a 1-pixel divider between right-hand rows.
        rightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.color_ededed)).size(1).build());
        leftRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * The shop info feeds the right adapter, both dialogs and the shop fields of each default
     * SkuItem.
     */
    public void setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Merges one page of goods into the category whose id it was fetched for. Categories that were
     * never chosen keep whatever goods list they already had.
     */
    public void setTypesAndGoods(QueryMarketGoodsListResult.GoodsListResultBean goodsListResult) {
        // Pages are matched by type id. A page whose id matches no category updates no list, but
        // it still sets goodId and rebuilds the adapters.
        for (TypeBean bean : typesAndGoods) {
            if (bean.getTypeId().equals(goodsListResult.getTypeId())) {
                bean.setGoodsList(goodsListResult.getList());
            }
        }
        // An activity implementing onTypesAndGoods receives the same merged list.
        if (getActivity() instanceof onTypesAndGoods) {
            ((onTypesAndGoods) getActivity()).setTypesAndGoods(typesAndGoods);
        }
        goodId = goodsListResult.getGoodId();
        // The loop stops as soon as hotSale and discount are both non-null. With ids "0", "-1",
        // "2" it breaks at the second entry, so bought is not set from that list.
        for (int i = 0; i < typesAndGoods.size(); i++) {
            TypeBean typeBean = typesAndGoods.get(i);
            if ("0".equals(typeBean.getTypeId())) {
                hotSale = typeBean;
            }
            if ("-1".equals(typeBean.getTypeId())) {
                discount = typeBean;
            }
            if ("2".equals(typeBean.getTypeId())) {
                bought = typeBean;
            }
            if (null != hotSale && null != discount) {
                break;
            }
        }
        // Counts must be recomputed from the cart before either adapter reads them.
        ultimateSetGoods();
        // The left adapter is created on the first call and reused afterwards, with the current
        // closed state applied either way.
        ShopLeftRecyclerAdapter adapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (adapter == null) {
            adapter = new ShopLeftRecyclerAdapter(mContext);
            adapter.setTypes(typesAndGoods);
            adapter.setIsShopClosed(isShopClosed);
            adapter.setOnTypeClickListener(this);
            leftRv.setAdapter(adapter);
        } else {
            adapter.setTypes(typesAndGoods);
            adapter.setIsShopClosed(isShopClosed);
            adapter.notifyDataSetChanged();
        }

        // A fresh right adapter is built on every page, carrying the current shop flags and
        // typePos.
        MarketRightRecyclerAdapter rightAdapter = new MarketRightRecyclerAdapter(this);
        rightAdapter.setTypesAndGoods(typesAndGoods, shopInfo, typePos);
        rightAdapter.setIsShopClosed(isShopClosed);
        rightAdapter.setInBusiness(isInBusiness);
        rightAdapter.setOpenPreDelivery(isOpenPreDelivery);
        rightAdapter.setOnGoodsClickListener(this);
        rightRv.setAdapter(rightAdapter);
    }

    /**
     * Recomputes every count from the cart. For example, if goods A has 2 in the cart and goods B
     * has 1, both in category X, A shows 2, B shows 1 and X shows 3. Goods not in the cart get 0,
     * and every count is 0 when the shop has no cart entry. It also fills in each goods' parent
     * type, which onAdd and onMinus use to adjust category totals.
     */
    private void ultimateSetGoods() {
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
        Map<String, ShopCar.GoodsStat> goodsStats = null;
        if (shopStat != null) {
            goodsStats = shopStat.goods;
        }
        for (int i = 0; i < typesAndGoods.size(); i++) {
            TypeBean shopType = typesAndGoods.get(i);
            List<QueryGoodsListResult.GoodsBean> shopGoods = shopType.getGoodsList();
            int total = 0;
            if (shopGoods != null) {
                for (int j = 0; j < shopGoods.size(); j++) {
                    QueryGoodsListResult.GoodsBean shopGood = shopGoods.get(j);
                    if (shopGood.getParentType() == null) {
                        shopGood.setParentType(shopType);
                    }
                    ShopCar.GoodsStat goodsStat = null;
                    if (goodsStats != null) {
                        goodsStat = goodsStats.get(shopGood.getGoodsId());
                    }
                    int goodsNum = (goodsStat == null) ? 0 : goodsStat.count;
                    shopGood.setCount(goodsNum);
                    total += goodsNum;
                }
            }

            shopType.setCount(total);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View clickView) {

    }

    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;

    private int[] shopCartPosition;

    /**
     * Loads a goods detail. Count goes into arg2, target into arg1 and the goods id into the
     * message Bundle. A network failure or a non-success status sends 10001, which shows the
     * bad-network toast. JSON is parsed on the OkHttp thread.
     */
    public void getGoodsInfo(final int count, final String goodsId, final int target) {
        showLoading();
        Map<String, String> formParms = new HashMap<>();
        formParms.put("shopId", shopId);
        formParms.put("goodsId", goodsId);

        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "goods", "queryGoodsDetail", formParms, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message message = mHandler.obtainMessage();
                    QueryGoodsDetailResult queryGoodsDetailResult = JSON.parseObject(response.body().string(), QueryGoodsDetailResult.class);
                    message.what = GET_GOODS_INFO;
                    message.obj = queryGoodsDetailResult;
                    message.arg1 = target;
                    message.arg2 = count;
                    Bundle data = new Bundle();
                    data.putString(KEY_GOODS_ID, goodsId);
                    message.setData(data);
                    message.sendToTarget();
                } else {
                    // The body is closed only on this path; the success path consumes it through
                    // string().
                    response.close();
                    mHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    /**
     * The cart position is passed on to both dialogs.
     */
    public void setShopCartPosition(int[] shopCartPosition) {
        this.shopCartPosition = shopCartPosition;
    }

    private void showSpecDialog(QueryGoodsListResult.GoodsBean goodsBean) {
        new SpecDialog.Builder(mActivity)
                .setGoods(goodsBean)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build().show();
    }

    /**
     * The detail dialog asks, through this event, for the spec dialog of the same goods.
     */
    @Subscribe
    public void onDetailDialogToSpecDialogEvent(DetailDialogToSpecDialogEvent event) {
        showSpecDialog(event.getDetail());
    }

    private void showDetailDialog(QueryGoodsListResult.GoodsBean detailBean) {
        new WGoodsDetailDialog.Builder(mActivity)
                .setIsShopClosed(isShopClosed)
                .setGoods(detailBean)
                .setShopCartPosition(shopCartPosition)
                .setShopInfo(shopInfo)
                .build().show();
    }

    /**
     * Records the position, checks that row in the left adapter and asks MarketAct to load that
     * category's goods, which return through setTypesAndGoods. This needs types to be set and the
     * left adapter to exist, and onGetTypesListData ensures both before its first call.
     */
    @Override
    public void onTypeClick(int pos) {
        typePos = pos;
        getLeftAdapter().setCheckedPos(pos);
        // pos indexes types, which has the same order as typesAndGoods.
        typeId = types.get(typePos).getTypeId();
        ((MarketAct) getActivity()).getGoodsByType(types.get(pos).getTypeId());
    }


    // 以下为商品操作逻辑
    @Override
    public void onGoodsClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend) {
        ((MarketAct) getActivity()).onGoodsClick(detailBean, isRecommend);
    }

    /**
     * Fetches the detail with ARG_GOODS_SPEC and forwards the current count. A count of 0 leaves
     * the server's count in place.
     */
    @Override
    public void onChooseSpecClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend) {
        getGoodsInfo(detailBean.getCount(), detailBean.getGoodsId(), ARG_GOODS_SPEC);
    }

    /**
     * A null SkuItem makes onAdd build a default one from the goods.
     */
    @Override
    public void onAddClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend) {
        onAdd(detailBean, null, isRecommend);
    }

    /**
     * The event's isRefresh value is passed on as the isrecommend argument.
     */
    @Subscribe
    public void onAddWithIndex(ShopCar.AddGoodsEventWithIndex event) {
        onAdd(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Counts are raised locally first so the rows change at once. For example, goods 2 becomes 3
     * and its category 5 becomes 6. The finish event from ShopCar then recounts everything from
     * the cart.
     */
    public void onAdd(QueryGoodsListResult.GoodsBean detailBean, ShopCar.SkuItem skuItem, boolean isrecommend) {
        detailBean.setCount(detailBean.getCount() + 1);
        QueryGoodsListResult.TypeBean typeBean = detailBean.getParentType();
        if (typeBean != null) {
            typeBean.setCount(typeBean.getCount() + 1);
        }
        ShopCar.SkuItem newSku = (skuItem == null) ? generateDefaultSkuItem(detailBean) : skuItem;
        ShopCar.getInstance().addGoods(newSku, 1, isrecommend);
    }

    @Override
    public void onMinusClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend) {
        onMinus(detailBean, null, isRecommend);
    }

    @Subscribe
    public void onMinusWithIndex(ShopCar.MinusGoodsEventWithIndex event) {
        onMinus(event.clickGoodsBean, event.skuItem, event.isRefresh);
    }

    /**
     * Mirrors onAdd, with both the goods and the category decrement going through
     * ShopCarUtils.minusOne.
     */
    public void onMinus(QueryGoodsListResult.GoodsBean detailBean, ShopCar.SkuItem skuItem, boolean isrecommend) {
        detailBean.setCount(ShopCarUtils.minusOne(detailBean.getCount()));
        QueryGoodsListResult.TypeBean typeBean = detailBean.getParentType();
        if (typeBean != null) {
            typeBean.setCount(ShopCarUtils.minusOne(typeBean.getCount()));
        }
        ShopCar.SkuItem newSku = (skuItem == null) ? generateDefaultSkuItem(detailBean) : skuItem;
        ShopCar.getInstance().minusGoods(newSku, 1, isrecommend);
    }

    /**
     * 显示预售商品
     */
    private void showPreSale(QueryGoodsListResult.GoodsBean detailBean) {
        StringBuffer stringBuffer = new StringBuffer();
        String preDay = detailBean.getSaleWeek();
        if (!preDay.equals("2,3,4,5,6,7,1")) {

            stringBuffer.append("每周").append(preDay.contains("2") ? "一、" : "");
            stringBuffer.append(preDay.contains("3") ? "二、" : "");
            stringBuffer.append(preDay.contains("4") ? "三、" : "");
            stringBuffer.append(preDay.contains("5") ? "四、" : "");
            stringBuffer.append(preDay.contains("6") ? "五、" : "");
            stringBuffer.append(preDay.contains("7") ? "六、" : "");
            stringBuffer.append(preDay.contains("1") ? "日、" : "");
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        stringBuffer.append(TextUtils.isEmpty(detailBean.getSaleHours()) ? "" : detailBean.getSaleHours());
        if (stringBuffer.length() > 0) {
            stringBuffer.append("可买");
        }
        ToastUtils.getInstance(mContext).showMessage(stringBuffer.toString());
    }

    /**
     * Builds a cart key from the goods' own fields; shop fields are filled only when shopInfo has
     * been set.
     */
    private ShopCar.SkuItem generateDefaultSkuItem(QueryGoodsListResult.GoodsBean detailBean) {
        ShopCar.SkuItem newSku = new ShopCar.SkuItem();
        newSku.key = new ShopCar.SkuKey();
        newSku.key.shopId = detailBean.getShopId();
        newSku.key.goodsId = detailBean.getGoodsId();
        newSku.key.goodsName = detailBean.getName();
        newSku.key.price = detailBean.getPrice();
        newSku.key.discountPrice = detailBean.getDiscountPrice();
        newSku.key.discountLimit = detailBean.getLimitedNumber();
        try {
            newSku.key.stockLimit = Integer.parseInt(detailBean.getDiscountStock());
        } catch (NumberFormatException e) {
            // Goods without a discount have no discount stock: the limit stays 0.
        }
        newSku.key.boxPrice = detailBean.getBoxPrice();
        if (shopInfo != null) {
            // The start price is converted through MoneyUtils into a double.
            newSku.startPrice = MoneyUtils.getBigDecimal(shopInfo.getStartPrice()).doubleValue();
            newSku.shopPic = shopInfo.getLogo();
            newSku.shopName = shopInfo.getShopName();
        }
        newSku.goodsPic = detailBean.getPicture();
        // intValue drops any fractional part of the starting sale quantity.
        newSku.minCount = MoneyUtils.getBigDecimal(detailBean.getStartSale()).intValue();
        if (shopInfo != null) {
            newSku.key.isNewUser = shopInfo.getIsNewUser();
            newSku.key.newUserActivityRule = shopInfo.getNewUserActivityRule();
            newSku.key.hasActivityForNewUser = shopInfo.getHasActivityForNewUser();
            newSku.key.actChance = shopInfo.getActChance();
            newSku.key.isMultiDiscount = shopInfo.getIsMultiDiscount();
        }

        return newSku;
    }

    /**
     * The add and minus finish events pass their refresh flag on, while clearing a shop always
     * refreshes.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        notifyDataSetChanged(event.isRefresh);
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        notifyDataSetChanged(event.isRefresh);
    }

    @Subscribe
    public void onClearFinish(ShopCar.OneShopClearFinishEvent event) {
        notifyDataSetChanged(true);
    }

    /**
     * Stores the shop state, then asks MarketAct to reload the goods list so the adapters are
     * rebuilt with the new flags.
     */
    @Subscribe
    public void onGetShopInfo(OnGetShopInfoEvent event) {
        //获取商铺状态
        isShopClosed = event.isShopClosed();
        isInBusiness = event.isInBusiness();
        isOpenPreDelivery = event.isOpenPreDelivery();
        ((MarketAct) mContext).getGoodsListData();
    }

    private ShopLeftRecyclerAdapter getLeftAdapter() {
        return (ShopLeftRecyclerAdapter) leftRv.getAdapter();
    }


    /**
     * Events for another shop, or without a shop id, are ignored.
     */
    @Subscribe
    public void onRemoveInvalidGoodsEvent(ShopCar.RemoveInvalidGoodsEvent event) {
        String shopId = event.getShopId();
        if (shopId == null || !shopId.equals(this.shopId)) {
            return;
        }
        ((MarketAct) mContext).getGoodsListData();
    }


    /**
     * Goods pages posted on the EventBus are merged through setTypesAndGoods.
     */
    @Subscribe
    public void onGetGoodsListData(QueryMarketGoodsListResult.GoodsListResultBean listResult) {
        setTypesAndGoods(listResult);
    }


    /**
     * Copies only the id and name of each category, so every goods list stays empty until its page
     * arrives.
     */
    public void onGetTypesListData(List<QueryGoodsListResult.TypeBean> types) {
        this.types = types;
        typesAndGoods = new ArrayList<>();
        for (QueryGoodsListResult.TypeBean type : this.types) {
            TypeBean bean = new TypeBean();
            bean.setTypeId(type.getTypeId());
            bean.setName(type.getName());
            typesAndGoods.add(bean);
        }

        ShopLeftRecyclerAdapter adapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (adapter == null) {
            adapter = new ShopLeftRecyclerAdapter(mContext);
            adapter.setTypes(typesAndGoods);
            adapter.setIsShopClosed(isShopClosed);
            adapter.setOnTypeClickListener(this);
            leftRv.setAdapter(adapter);
        } else {
            adapter.setTypes(typesAndGoods);
            // This branch does not reapply the closed state; setTypesAndGoods does that.
            adapter.notifyDataSetChanged();
        }

        // Selects the first category whose id is not "0". For example, ids "0", "12", "15" call
        // onTypeClick(1). If the list is empty or every id is "0", nothing is selected and no
        // goods are requested.
        for (int i = 0; i < this.types.size(); i++) {
            if (!this.types.get(i).getTypeId().equals("0")) {
                onTypeClick(i);
                break;
            }
        }
    }


    /**
     * Recounts from the cart, then refreshes whichever adapters already exist.
     */
    public void notifyDataSetChanged(boolean isRefresh) {
        ultimateSetGoods();
        ShopLeftRecyclerAdapter adapter = (ShopLeftRecyclerAdapter) leftRv.getAdapter();
        if (adapter != null) {
            adapter.setTypes(typesAndGoods);
            adapter.notifyDataSetChanged();
        }
        MarketRightRecyclerAdapter rightRecyclerAdapter = (MarketRightRecyclerAdapter) rightRv.getAdapter();
        if (rightRecyclerAdapter != null) {
            rightRecyclerAdapter.notify(isRefresh, -1, -1);
        }
    }


    /**
     * Holds the fragment weakly so that pending messages do not keep a destroyed fragment alive.
     */
    private static class GoodsFragmentHandler extends Handler {
        private WeakReference<MarketGoodsFragment> mFragment;

        public GoodsFragmentHandler(MarketGoodsFragment fragment) {
            mFragment = new WeakReference<MarketGoodsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() != null) {
                // Messages arriving while the fragment is being removed are dropped without hiding
                // the loading view.
                if (mFragment.get().isRemoving()) return;
                mFragment.get().hideLoading();
                switch (msg.what) {
                    case 10001:
                        mFragment.get().toast(R.string.bad_network);
                        break;
                    case GET_GOODS_INFO:
                        QueryGoodsDetailResult goodsDetailResult = (QueryGoodsDetailResult) msg.obj;
                        // A result code of "0" means success. The goods id is restored from the
                        // Bundle, and a non-zero count replaces the server's count.
                        if ("0".equals(goodsDetailResult.getResultcode())) {
                            QueryGoodsListResult.GoodsBean detailBean = goodsDetailResult.getResult();
                            detailBean.setGoodsId(msg.getData().getString(KEY_GOODS_ID));
                            if (msg.arg2 != 0) {
                                detailBean.setCount(msg.arg2);
                            }
                            // The spec dialog opens only when the goods has isShow equal to 1 and
                            // the request came from the spec path; every other case opens the
                            // detail dialog.
                            if (1 == detailBean.getIsShow() && msg.arg1 == ARG_GOODS_SPEC) {
                                mFragment.get().showSpecDialog(detailBean);
                            } else {
                                mFragment.get().showDetailDialog(detailBean);
                            }

                        } else {
                            mFragment.get().toast(goodsDetailResult.getResultdesc());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Implemented by a host activity that wants the merged category list each time a goods page
     * arrives.
     */
    public interface onTypesAndGoods {
        void setTypesAndGoods(List<TypeBean> typesAndGoods);
    }


}
