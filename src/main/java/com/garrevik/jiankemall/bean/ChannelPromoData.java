package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: one promotion image (floor "channelPromo").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 * The same slots as ChannelAdBannerData.
 */
public class ChannelPromoData extends ChannelAdBannerData {
}
