/*
 * Callback2 given to the team screen's share dialog. call receives the chosen item and ignores it,
 * so a share choice changes nothing on this screen.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.basemodule.utils.Callback2;

/**
 * Share dialog of HPProductTeamDetailsActivity: the choice needs no answer from the screen.
 */
class TeamShareDialogCallback implements Callback2 {

    private final HPProductTeamDetailsActivity activity;

    TeamShareDialogCallback(HPProductTeamDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
    }
}
