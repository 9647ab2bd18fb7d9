/*
 * Serializable holder for a list of tracked-event records; the fixed serialVersionUID keeps the
 * serialized form compatible.
 */
package com.garrevik.jiankemall.newmodule.analysismanager;

import java.io.Serializable;
import java.util.ArrayList;

/**埋点缓存数据类**/
public class AnalysisCache implements Serializable
{
    private static final long serialVersionUID = 4454538818984409176L;
    /**埋点事件列表**/
    public ArrayList<AnalysisManagerModel> analysisList;
}
