/*
 * Fills a two-column product grid for one list type read from the "type" argument. Type 0 first
 * loads locally stored footprints, then asks the server for details of 10 product codes at a time.
 * Type 1 requests purchase history pages with a bearer token until the server marks a page as
 * last. Both paths convert responses into ChatViewedProduct, append them to viewedProducts, and
 * hand the whole list to the adapter. The shared page counter advances only after a successful
 * page.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;
import com.garrevik.jiankemall.basemodule.footprint.FootprintManager;
import com.garrevik.jiankemall.basemodule.footprint.JKFootProduct;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewFragment;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.model.ChatViewedProduct;
import com.garrevik.jiankemall.jkchat.model.PurchasedProductResponse;
import com.garrevik.jiankemall.jkchat.model.ViewedProductResponse;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JKChatProductViewedFragment extends JKRecyclerViewFragment {

  @BindView(R.id.id_error_view)
  JKChatProductErrorView mErrorView;

  private JKChatProductAdapter adapter;
  /**
   * Accumulates every page loaded so far. The adapter is given this whole list each time.
   */
  private List<ChatViewedProduct> viewedProducts = new ArrayList<>();
  /**
   * Stays null until loadFootprints returns a non-null result.
   */
  private ArrayList<JKFootProduct> footprintProducts;

  /**
   * 浏览记录还是购买记录
   * 0--浏览记录，1--购买记录
   */
  private int listType = 0;

  // 浏览记录 && 购买记录 页码
  // 浏览记录分页本地分页加载
  // 购买记录接口分页加载
  private int page = 1;
  /**
   * Slices the local footprint list. The purchase request sends its size as a literal "10".
   */
  private final int pageSize = 10;

  public static JKChatProductViewedFragment newInstance(int type) {
    JKChatProductViewedFragment fragment = new JKChatProductViewedFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
    return new GridLayoutManager(mActivity, 2);
  }

  @Override
  protected boolean isSwipeRefresh() {
    return false;
  }

  @Override
  protected RecyclerView.Adapter initRecyclerViewAdapter() {
    if (adapter == null) {
      // The cast requires the host activity to be JkChatActivity; its mCallback receives the send
      // addresses.
      adapter = new JKChatProductAdapter(mActivity, ((JkChatActivity) mActivity).mCallback);
      // setListType is applied only when the adapter is first created, so listType at that moment
      // decides the tracking title.
      adapter.setListType(listType);
    }
    return adapter;
  }

  @Override
  protected void onLoadMoreRequested() {
    loadData();
  }

  @Override
  protected BaseErrorView getErrorView() {
    return mErrorView;
  }

  @Override
  protected void noNetworkRefreshPage() {
    hideErrorView();
    // A retry after a network failure restarts from page 1.
    page = 1;
    loadData();
  }

  @Override
  public int getContentViewId() {
    return R.layout.chat_fragment_product_viewed;
  }

  @Override
  public int getRecyclerViewId() {
    return R.id.rv_products;
  }

  @Override
  protected void initView() {
    super.initView();
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Without arguments, listType stays 0.
      listType = bundle.getInt("type");
    }
    if (listType == 0) {
      FootprintManager.getInstance().loadFootprints(new Callback2() {
        @Override
        public void call(Object result) {
          if (result != null) {
            // A null result leaves the field null, and loadViewedPage then shows the empty state.
            footprintProducts = (ArrayList<JKFootProduct>) result;
          }
          loadViewedPage();
        }
      });
    } else {
      // Purchase records need no local data, so the first page is requested at once.
      loadPurchasedPage();
    }
  }

  private void loadData() {
    if (listType == 0) {
      loadViewedPage();
    } else {
      loadPurchasedPage();
    }
  }

  private void updateLoadMore(boolean enable) {
    setLoadMoreEnabled(enable);
    if (enable) {
      // Enabling also marks the current load-more as finished successfully.
      onLoadMoreComplete(true);
    }
  }

  /**
   * 加载浏览记录
   */
  private void loadViewedPage() {
    // Null or empty footprints show the empty state, and no request is made.
    if (CollectionUtils.isListEmpty(footprintProducts)) {
      showErrorViewNoData();
      return;
    }
    final int size = footprintProducts.size();
    // With 23 footprints, page 3 covers indices 20 to 22. Page 4 would start at 30, which is at
    // least 23, so loading stops.
    if (size <= (page - 1) * pageSize) {
      updateLoadMore(false);
      return;
    }
    StringBuilder codes = new StringBuilder();
    // Codes are joined with a trailing comma, so three codes give "A,B,C,".
    for (int i = (page - 1) * pageSize; i < page * pageSize && i < size; i++) {
      codes.append(footprintProducts.get(i).pCode);
      codes.append(",");
    }
    String productCodes = codes.toString();
    if (StringUtils.isEmpty(productCodes)) {
      return;
    }

    String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/simple/products";
    Map<String, String> params = new HashMap<>();
    params.put("ids", productCodes);

    HttpRequest.request(mActivity, url, null, params, null).execute(new StringHttpCallback(null, 0, "message") {
      @Override
      public void onSuccess(String response) {
        handleProducts(response);
      }

      void handleProducts(String response){
        // The response is parsed as a bare JSON list of products.
        List<ViewedProductResponse> productResponses = JsonUtils.fromJsonList(response, ViewedProductResponse.class);
        List<ChatViewedProduct> list = convertToChatProducts(productResponses);
        if (CollectionUtils.isListNotEmpty(list)) {
          viewedProducts.addAll(list);
          adapter.setData(viewedProducts);
        }
        // The page advances even when the response yields no products.
        page++;
        // The same bound is checked with the new page. For 23 items, after page 3 the page is 4,
        // and 23 <= 30 disables load-more.
        if (size <= (page - 1) * pageSize) {
          updateLoadMore(false);
        } else {
          updateLoadMore(true);
        }
      }

      @Override
      protected void errorBack(String errMsg) {
        ToastUtils.show(mActivity, errMsg);
        // A failure on the first page shows the no-network view. Later pages only mark load-more
        // as failed, and since the page was not advanced, a retry requests the same slice.
        if (page == 1) {
          showErrorViewNoNetwork();
        } else {
          onLoadMoreComplete(false);
        }
      }
    });
  }

  /**
   * 加载购买记录
   */
  private void loadPurchasedPage() {
    String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v1/history/products";
    Map<String, String> headers = new HashMap<>();
    // The stored access token is sent as a bearer authorization header.
    headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
    Map<String, String> params = new HashMap<>();
    params.put("page", "" + page);
    params.put("size", "10");

    HttpRequest.request(mActivity, url, headers, params, null).execute(new StringHttpCallback(null, 0) {
      @Override
      public void onSuccess(String response) {
        handleHistory(response);
      }

      void handleHistory(String response){
        JKBaseResponse<PurchasedProductResponse> data = (JKBaseResponse<PurchasedProductResponse>) JsonUtils.fromJson(response, new TypeToken<JKBaseResponse<PurchasedProductResponse>>() {
        }.getType());

        // A response that cannot be parsed or has no data is treated as a network failure.
        if (data == null || data.getData() == null) {
          showErrorViewNoNetwork();
          return;
        }
        PurchasedProductResponse body = data.getData();

        List<ChatViewedProduct> list = convertToChatProducts(body.content);
        if (CollectionUtils.isListNotEmpty(list)) {
          viewedProducts.addAll(list);
          adapter.setData(viewedProducts);
        } else if (page == 1) {
          updateLoadMore(false);
          showErrorViewNoData();
        }
        // The server's last flag stops paging. Otherwise the page advances here, so the next
        // load-more fetches the following page.
        if (body.last) {
          updateLoadMore(false);
        } else {
          page++;
          updateLoadMore(true);
        }
      }

      @Override
      protected void errorBack(String errMsg) {
        ToastUtils.show(mActivity, errMsg);
        if (page == 1) {
          showErrorViewNoNetwork();
        } else {
          onLoadMoreComplete(false);
        }
      }
    });
  }

  private List<ChatViewedProduct> convertToChatProducts(List<ViewedProductResponse> products) {
    if (CollectionUtils.isListEmpty(products)) {
      // Returns null rather than an empty list; both callers guard with isListNotEmpty.
      return null;
    }
    List<ChatViewedProduct> chatViewedProducts = new ArrayList<>();
    for (ViewedProductResponse product : products) {
      ChatViewedProduct chatProduct = new ChatViewedProduct();
      chatProduct.pCode = product.productCode;
      chatProduct.pName = product.productName;
      chatProduct.pPicture = ImageUrlHelper.normalizeImageUrl(product.productImageUrl);
      chatProduct.pPacking = product.packing;
      // A non-empty promotion price wins. For example, promotion "19.9" with regular "25" shows
      // 19.9.
      if (StringUtils.isNotEmpty(product.promotionPrice)) {
        chatProduct.pPrice = product.promotionPrice;
      } else {
        chatProduct.pPrice = product.productPrice;
      }
      chatViewedProducts.add(chatProduct);
    }
    return chatViewedProducts;
  }

}
