package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: the title bar of a channel page floor (floor "title").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 * The same slots as ChannelAdBannerData.
 */
public class ChannelTitleData extends ChannelAdBannerData {
}
