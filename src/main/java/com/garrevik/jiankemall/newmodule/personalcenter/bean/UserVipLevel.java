/*
 * Holds a member's level, growth value, next level and growth needed to upgrade, and maps the
 * level number to a display name, a small icon and a large popup image. Levels run from 1 (normal)
 * to 5 (diamond). Any other value falls back to the normal name and icon and to the silver popup
 * image.
 */
package com.garrevik.jiankemall.newmodule.personalcenter.bean;

import com.garrevik.jiankemall.R;

import java.io.Serializable;

public class UserVipLevel implements Serializable {

    /**
     * Level codes 1 to 5. getLevelName matches the same numbers as plain literals.
     */
    private static final int VIP_LEVEL_NORMAL = 1;
    private static final int VIP_LEVEL_SILVER = 2;
    private static final int VIP_LEVEL_GOLD = 3;
    private static final int VIP_LEVEL_PLATINUM = 4;
    private static final int VIP_LEVEL_DIAMOND = 5;

    /**
     * 会员等级
     */
    private int level;

    /**
     * 当前会员等级成长值
     */
    private int growth;

    /**
     * 下一会员等级
     */
    private int nextLevel;

    /**
     * 升级需成长值
     */
    private int nextGrowth;

    public UserVipLevel() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrowth() {
        return growth;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getNextGrowth() {
        return nextGrowth;
    }

    public void setNextGrowth(int nextGrowth) {
        this.nextGrowth = nextGrowth;
    }

    /**
     * The default covers levels outside 1–5, such as the 0 of a fresh instance, which gives "普通".
     */
    public String getLevelName() {
        String levelName = "普通";
        switch (level) {
            case 1:
                levelName = "普通";
                break;
            case 2:
                levelName = "白银";
                break;
            case 3:
                levelName = "黄金";
                break;
            case 4:
                levelName = "铂金";
                break;
            case 5:
                levelName = "钻石";
                break;
        }
        return levelName;
    }

    public int getLevelIcon() {
        // A level outside 1–5 keeps the normal icon, just as an unknown level gets the normal
        // name.
        int levelIcon = R.drawable.icon_user_vip_level_normal;
        switch (level) {
            case VIP_LEVEL_NORMAL:
                levelIcon = R.drawable.icon_user_vip_level_normal;
                break;
            case VIP_LEVEL_SILVER:
                levelIcon = R.drawable.icon_user_vip_level_silver;
                break;
            case VIP_LEVEL_GOLD:
                levelIcon = R.drawable.icon_user_vip_level_gold;
                break;
            case VIP_LEVEL_PLATINUM:
                levelIcon = R.drawable.icon_user_vip_level_platinum;
                break;
            case VIP_LEVEL_DIAMOND:
                levelIcon = R.drawable.icon_user_vip_level_diamond;
                break;
        }
        return levelIcon;
    }


    public  int getLevelIconHomeBig(){
        // Normal and silver both map to the silver popup image, and so does any level outside 1–5.
        int levelIcon = R.drawable.pop_member_silver;

        switch (level) {
            case VIP_LEVEL_NORMAL:
                levelIcon = R.drawable.pop_member_silver;
                break;
            case VIP_LEVEL_SILVER:
                levelIcon = R.drawable.pop_member_silver;
                break;
            case VIP_LEVEL_GOLD:
                levelIcon = R.drawable.pop_member_gold;
                break;
            case VIP_LEVEL_PLATINUM:
                levelIcon = R.drawable.pop_member_platinum;
                break;
            case VIP_LEVEL_DIAMOND:
                levelIcon = R.drawable.pop_member_diamond;
                break;
        }
        return levelIcon;


    }

    /**
     * Builds a throwaway instance to reuse getLevelName's switch. For example, getLevelDes(3)
     * returns "黄金", and getLevelDes(9) returns "普通".
     */
    public static String getLevelDes(int level) {
        UserVipLevel userVipLevel = new UserVipLevel();
        userVipLevel.setLevel(level);
        return userVipLevel.getLevelName();
    }

    /**
     * True for any level below 5, including out-of-range values such as 0. Level 5 gives false.
     */
    public boolean isCanUpgrade() {
        return level < VIP_LEVEL_DIAMOND;
    }


}
