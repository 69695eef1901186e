/*
 * Wraps the exam and evaluation requests (participation and about-me lists, evaluation details,
 * pending evaluations, discussion lists and answer submission) as Observables. Every method hands
 * its HashMap to ServiceClient and composes the typed result with DefaultTransform. The class
 * holds no state beyond its single lazily created instance.
 */
package com.quamevel.model;

import com.quamevel.bean.AboutMeEvalutBean;
import com.quamevel.bean.AssessDetailBean;
import com.quamevel.bean.EvaluatingBean;
import com.quamevel.bean.EvaluationDetailBean;
import com.quamevel.bean.ExamPartInBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class ExammanagementModel {

    /**
     * Created on the first getInstance call, and the private constructor prevents other instances.
     */
    private static ExammanagementModel model ;

    private ExammanagementModel (){}

    public static ExammanagementModel getInstance(){
        if (model==null){
            model = new ExammanagementModel () ;
        }
        return model ;
    }

    public Observable<ArrayList<ExamPartInBean>> getPartInList(HashMap<String, String> param) {
        return ServiceClient.getService().getPartInList(param)
                .compose(new DefaultTransform<ArrayList<ExamPartInBean>>());
    }

    /**
     * Calls the service method spelled getAbotMeList and yields the same ExamPartInBean list type
     * as getPartInList.
     */
    public Observable<ArrayList<ExamPartInBean>> getAboutMeList(HashMap<String, String> param) {
        return ServiceClient.getService().getAbotMeList(param)
                .compose(new DefaultTransform<ArrayList<ExamPartInBean>>());
    }

    /**
     * Yields the full EvaluationDetailBean, whereas getEvalutionAboutMeData below yields an
     * AssessDetailBean for the same kind of parameter map.
     */
    public Observable<EvaluationDetailBean> getEvalutionDescrip(HashMap<String, String> param) {
        return ServiceClient.getService().getEvalutionDescrip(param)
                .compose(new DefaultTransform<EvaluationDetailBean>());
    }

    public Observable<AssessDetailBean> getEvalutionAboutMeData(HashMap<String, String> param) {
        return ServiceClient.getService().getEvalutionAboutMeData(param)
                .compose(new DefaultTransform<AssessDetailBean>());
    }

    /**
     * Both answer-commit methods yield the response as a String rather than a bean.
     */
    public Observable<String> commitExamAnswerData(HashMap<String, String> param) {
        return ServiceClient.getService().commitExamAnswerData(param)
                .compose(new DefaultTransform<String>());
    }

    public Observable<EvaluatingBean> getEvalutingData(HashMap<String, String> param) {
        return ServiceClient.getService().getEvalutingData(param)
                .compose(new DefaultTransform<EvaluatingBean>());
    }

    public Observable<String> commitEvlutAnswerData(HashMap<String, String> param) {
        return ServiceClient.getService().commitEvlutAnswerData(param)
                .compose(new DefaultTransform<String>());
    }

    public Observable<AboutMeEvalutBean> getAssessedDiscussList(HashMap<String, String> param) {
        return ServiceClient.getService().getAssessedDiscussList(param)
                .compose(new DefaultTransform<AboutMeEvalutBean>());
    }
}
