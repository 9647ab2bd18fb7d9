/*
 * Favorite state of a product together with the favorite record's id.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDFavoriteBean implements Serializable
{
    public boolean isFavorite;
    public String favoriteId;
}
