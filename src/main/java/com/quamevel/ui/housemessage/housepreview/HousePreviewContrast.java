/*
 * Callbacks the preview presenter drives: the progress dialog, the parsed floor map, closing the
 * screen, and opening the resource view.
 */
package com.quamevel.ui.housemessage.housepreview;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HousePreviewContrast {
    interface View {

        void showProgressDialog();

        void dismissProgressDialog();


        void showHouse(LinkedHashMap<String, ArrayList<String>> data);

        void activityFinish();

        void openHouseResourceViewActivity();


    }
}
