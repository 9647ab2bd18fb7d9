/*
 * Maps image-search results onto the SearchProduct shape, copying code, name, packing, picture,
 * price and stock type.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product;

import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchProduct;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchProductConverter {
    public static List<SearchProduct> toSearchProducts(List<ImageSearchProduct> imgSearchProducts){
        // A null input yields null rather than an empty list, so callers must tell the two apart.
        if(imgSearchProducts != null){
            List<SearchProduct> searchProducts = new ArrayList<SearchProduct>();
            for(int i = 0; i < imgSearchProducts.size(); i ++){
                ImageSearchProduct imgSearchProduct = imgSearchProducts.get(i);
                // Null elements are skipped, so the output can be shorter than the input and
                // indexes need not line up.
                if(imgSearchProduct != null){
                    SearchProduct searchProduct = new SearchProduct();
                    searchProduct.pCode = imgSearchProduct.productCode;
                    searchProduct.pName = imgSearchProduct.productName;
                    searchProduct.pPacking = imgSearchProduct.packing;
                    searchProduct.pPicture = imgSearchProduct.imageUrl;
                    // Concatenation with an empty string stores the price as text in pPrice.
                    searchProduct.pPrice = "" + imgSearchProduct.ourPrice;
                    searchProduct.pStockType = imgSearchProduct.productStatusType;
                    searchProducts.add(searchProduct);
                }
            }
            return searchProducts;
        }
        return null;
    }
}
