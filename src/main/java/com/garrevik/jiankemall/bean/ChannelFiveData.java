/*
 * Reuses ChannelThreeData's four slots and setters, and adds only the setters for the label text
 * and title colour arrays, which the parent leaves all null.
 */
package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: four images with titles and labels (floor "channelTempFive"):
 * the four rooms of ChannelThreeData, with their label texts and title colours.
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 */
public class ChannelFiveData extends ChannelThreeData {

    /**
     * Setter N writes index N-1, so setLabelText4 fills labelText[3], the last of the four slots
     * the parent constructor allocated.
     */
    public void setLabelText1(String labelText) { this.labelText[0] = labelText; }
    public void setLabelText2(String labelText) { this.labelText[1] = labelText; }
    public void setLabelText3(String labelText) { this.labelText[2] = labelText; }
    public void setLabelText4(String labelText) { this.labelText[3] = labelText; }
    /**
     * Title colours are stored as the strings given, unparsed.
     */
    public void setTitleColor1(String titleColor) { this.titleColor[0] = titleColor; }
    public void setTitleColor2(String titleColor) { this.titleColor[1] = titleColor; }
    public void setTitleColor3(String titleColor) { this.titleColor[2] = titleColor; }
    public void setTitleColor4(String titleColor) { this.titleColor[3] = titleColor; }
}
