/*
 * Loads the student's education records for EducationDataFragment. initEducationDataModel requests
 * Neptun info through UniversityOperations, then fills the model's list and tells the view to
 * refresh. operations is created in initAfterAssign, which must run before initEducationDataModel.
 */
package hu.obratix.unidebstudent.modules.menu.client.education;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.university.service.NeptunKepzesVo;
import hu.obratix.university.service.StudyDataVO;

import java.util.ArrayList;

/**
 * Tanulmányi (képzési) adatok lekérdezését és megjelenítését vezérlő Presenter
 */
public class EducationDataPresenter extends BasePresenter<EducationDataModel, StudyDataVO> {

    private UniversityOperations operations;

    @Override
    public void initAfterAssign() {
        operations = new UniversityOperations(getContext());
    }

    public void initEducationDataModel() {
        operations.getNeptunInfo(new DefaultCallback<NeptunDataVo>() {
            @Override
            public void receiveResult(Bundle resultData, NeptunDataVo neptun) {
                // The records come from the data held by EducationUtil, not from the callback's
                // neptun argument. If that data or its kepzes list is missing, an empty list is
                // set, so the adapter never receives null.
                model.setDataList(EducationUtil.getNeptunDataVo() != null && EducationUtil.getNeptunDataVo().getKepzes() != null ? EducationUtil.getNeptunDataVo().getKepzes() : new ArrayList<NeptunKepzesVo>());
                view.refreshView();
            }
        });
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

}
