package com.quamevel.ui.exammanagement.model;

import android.text.TextUtils;

import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answer checks and encoding for the peer evaluation screen (EvalutingActivity).
 */
public class EvalutingModel {

    /**
     * For each form (list id), the longest run of consecutive questions that got the same answer.
     * An unanswered question breaks a run. Never empty: with no forms the list holds one 0, so
     * Collections.max can be taken on it.
     *
     * @param answersPerListId list id -> the answers of that form, one per question in page order
     */
    public static ArrayList<Integer> getMaxList(LinkedHashMap<String, ArrayList<String>> answersPerListId) {
        ArrayList<Integer> maxList = new ArrayList<>();
        if (answersPerListId != null) {
            for (Map.Entry<String, ArrayList<String>> entry : answersPerListId.entrySet()) {
                int max = 0;
                int run = 0;
                String last = null;
                ArrayList<String> answers = entry.getValue();
                for (int i = 0; answers != null && i < answers.size(); i++) {
                    String ans = answers.get(i);
                    if (isUnanswered(ans)) {
                        run = 0;
                        last = null;
                        continue;
                    }
                    run = ans.equals(last) ? run + 1 : 1;
                    last = ans;
                    max = Math.max(max, run);
                }
                maxList.add(max);
            }
        }
        if (maxList.isEmpty()) {
            maxList.add(0);
        }
        return maxList;
    }

    private static boolean isUnanswered(String ans) {
        return TextUtils.isEmpty(ans) || "null".equals(ans) || "[]".equals(ans) || "\"\"".equals(ans) || "-1".equals(ans);
    }

    /**
     * Turns {"qid"={"lid"=answer}} into {"qid":{"lid":answer}} and encrypts it as ExammingActivity
     * does. Returns "" when there is nothing to send.
     */
    public static String getAnswerForAesCode(TreeMap<String, String> answersSet) {
        if (answersSet == null || answersSet.isEmpty()) {
            return "";
        }
        String str = answersSet.toString().replace("=", ":");
        String data = Utility.AES_Encode(str, "YOUR_AES_KEY");
        return data == null ? "" : data;
    }
}
