// Stand-in for the missing parts of the live SDK's room library pelvador.com.vss (not served here): only the members this app calls; no vendor server.
package pelvador.com.vss.module.role;

/** No role has been granted by a server here, so every permission answers no. */
public class VssRoleManger {
    private static final VssRoleManger INSTANCE = new VssRoleManger();

    public static VssRoleManger getInstance() {
        return INSTANCE;
    }

    public String getRoleType() {
        return "";
    }

    public boolean canPushStream() {
        return false;
    }

    public boolean canOpenCameraVoice() {
        return false;
    }

    public boolean canChangeOtherVoiceCamera() {
        return false;
    }

    public boolean canApplySpeak() {
        return false;
    }

    public boolean canOperateInviteSpeak() {
        return false;
    }

    public boolean canOperateOtherOnSpeak() {
        return false;
    }

    public boolean canInviteSpeak() {
        return false;
    }

    public boolean canOnSpeak() {
        return false;
    }

    public boolean canChatBanned() {
        return false;
    }

    public boolean canChatKickOut() {
        return false;
    }

    public boolean canDocwhiteBoard() {
        return false;
    }

    public boolean canRaiseHandSwitch() {
        return false;
    }
}
