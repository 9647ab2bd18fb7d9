/*
 * Serializable holder for a list of analytics event records, so a batch can be stored and reloaded
 * as one object.
 */
package com.garrevik.jiankemall.basemodule.analysismanager;

import java.io.Serializable;
import java.util.ArrayList;

public class AnalysisCache implements Serializable {

    private static final long serialVersionUID = 4454538818984409176L;
    public ArrayList<AnalysisManagerModel> analysisList;
}
