/*
 * Picks a module's factory from the integer codes 0 to 7, then asks that factory for the handler
 * matching a status string. Each call builds a new factory. Module codes and status keys are
 * independent, so the same key, such as onestate, gives a different handler in each module.
 */
package com.zbar.lib.state;

import com.zbar.lib.state.devicestate.DeviceStateFactory;
import com.zbar.lib.state.environmentstate.EnvStateFactoty;
import com.zbar.lib.state.instoragestate.InstorageStateFactoty;
import com.zbar.lib.state.meterstate.MeterStateFactory;
import com.zbar.lib.state.newinspectstate.NewInspectStateFactoty;
import com.zbar.lib.state.oldinspectstate.OldInspectStateFactoty;
import com.zbar.lib.state.registrationstate.RegistrationStateFactory;
import com.zbar.lib.state.visitormessagestate.VisitorMessageStateFactory;

/**
 * 工厂方法类
 */
public class JumpStateFactory {
    
    /**
     * These are the status keys the module factories match. The seventh key's text is "seventate",
     * so callers must pass exactly that string.
     */
    public static final String ONESTATE = "onestate";
    public static final String TWOSTATE = "twostate";
    public static final String THREESTATE = "threestate";
    public static final String FOURSTATE = "fourstate";
    public static final String FIVESTATE = "fivestate";
    public static final String SIXSTATE = "sixstate";
    public static final String SEVENTATE = "seventate";
    
    //设施管理
    public static final int DM = 0;
    //环境监测
    public static final int EM = 1;
    //旧巡检
    public static final int OLD_DI = 2;
    //新巡检
    public static final int NEW_DI = 3;
    //仓储管理
    public static final int SM = 4;
    //抄表管理
    public static final int MM = 5;
    //访客页面
    public static final int VM = 6;
    //注册页面
    public static final int RT = 7;
   
    /**
     * The lookup has two stages: the module code picks the factory, and the status picks the
     * handler. An unknown module returns null, and so does an unknown status in
     * DeviceStateFactory, so callers must check for null before calling handle.
     */
    public static IJumpState createJumpState(int module,String status){
        IJumpState jumpState = null;
        IJumpStateFactory factory = null;
        switch (module) {
        case DM:
            factory = new DeviceStateFactory();
            break;
        case EM:
            factory = new EnvStateFactoty();
            break;
        case OLD_DI:
            factory = new OldInspectStateFactoty();
            break;
        case NEW_DI:
            factory = new NewInspectStateFactoty();
            break;
        case SM:
            factory = new InstorageStateFactoty();
            break;
        case MM:
            factory = new MeterStateFactory();
            break;
        case VM:
            factory = new VisitorMessageStateFactory();
            break;
        case RT:
            factory = new RegistrationStateFactory();
            break;

        default:
            // Returning here means factory is never dereferenced while it is still null.
            return null;
        }
        jumpState = factory.createJumpState(status);
        return jumpState;
    }
}
