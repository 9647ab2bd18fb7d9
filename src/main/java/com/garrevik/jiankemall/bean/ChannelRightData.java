package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: one large image and two small ones (floor "twoServantsRight").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 * The same slots as ChannelCouponData.
 */
public class ChannelRightData extends ChannelCouponData {
}
