/*
 * Maps a status key from JumpStateFactory to a new device handler on each call, matching by exact
 * text. A null key or an unknown key gives null.
 */
package com.zbar.lib.state.devicestate;

import com.zbar.lib.state.IJumpState;
import com.zbar.lib.state.IJumpStateFactory;
import com.zbar.lib.state.JumpStateFactory;

/**
 * 设施管理跳转工厂
 */
public class DeviceStateFactory implements IJumpStateFactory {

    @Override
    public IJumpState createJumpState(String statusOrModel) {
        IJumpState jumpState = null;
        if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.ONESTATE)){
            jumpState = new DeviceOneState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.TWOSTATE)){
            jumpState = new DeviceTwoState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.THREESTATE)){
            jumpState = new DeviceThreeState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.FOURSTATE)){
            jumpState = new DeviceFourState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.FIVESTATE)){
            jumpState = new DeviceFiveState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.SIXSTATE)){
            // The sixth key maps to DeviceOrderState; there is no DeviceSixState.
            jumpState = new DeviceOrderState();
        }else if(statusOrModel!=null && statusOrModel.equals(JumpStateFactory.SEVENTATE)){
            // Compares against the text "seventate" exactly, so passing "sevenstate" returns null.
            jumpState = new DeviceSevenState();
        }
        return jumpState;
    }

}
