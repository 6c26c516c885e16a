/*
 * Loads the student's courses and narrows them to one semester for CourseListFragment. When the
 * Neptun info arrives, the model's full course list is set. setSemestersList then derives the
 * distinct semesters and selects the first one, and filterDataList copies the matching courses
 * into the model's sub-list before refreshing the view. The order matters, because filtering needs
 * the selected semester and the relabeled blank semesters. operations is created in
 * initAfterAssign and is needed by initCourseListModel.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.course;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.education.NeptunDataVo;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.CourseVO;
import hu.obratix.university.service.NeptunKurzusokVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Kurzus lista kezelése
 */
public class CourseListPresenter extends BasePresenter<CourseListModel, CourseVO> {

    private UniversityOperations operations;

    @Override
    public void initAfterAssign() {
        operations = new UniversityOperations(getContext());
    }

    public void initCourseListModel() {
        operations.getNeptunInfo(new DefaultCallback<NeptunDataVo>() {
            @Override
            public void receiveResult(Bundle resultData, NeptunDataVo neptun) {
                // The data comes from EducationUtil, not from the callback's neptun argument. A
                // missing result, a missing taninfo or a missing course list gives an empty course list.
                model.setCourseList(EducationUtil.getNeptunDataVo() != null && EducationUtil.getNeptunDataVo().getTaninfo() != null ? EducationUtil.getNeptunDataVo().getTaninfo().getKurzusok() : new ArrayList<NeptunKurzusokVo>());
                // Taninfo can be present with a null course list. Replacing it with an empty list
                // lets the loops below run without null checks.
                if (model.getCourseList() == null) {
                    model.setCourseList(new ArrayList<NeptunKurzusokVo>());
                }
                setSemestersList();
                filterDataList();
            }
        });
    }

    /**
     * Összegyűjti a kurzusok féléveit egy listába az értékválasztónak. A félév nélküli kurzusokhoz
     * az aktuális félév feliratát állítja be, és az első félévet választja ki.
     */
    protected void setSemestersList() {
        List<String> semesterList = new ArrayList<>();
        if (model.getCourseList() != null) {
            for (NeptunKurzusokVo n : model.getCourseList()) {
                // Semesters keep the order in which they are first seen and appear only once. For
                // courses with semesters A, blank, A, B, the list is A, the current-semester
                // label, B, and A is selected.
                if (n.getFelev() != null && !n.getFelev().equals("")) {
                    if (!semesterList.contains(n.getFelev())) {
                        semesterList.add(n.getFelev());
                    }
                } else {
                    // The course object itself is changed, so filterDataList later matches it by
                    // this label like any other semester.
                    n.setFelev(getContext().getResources().getString(R.string.lbl_current_semester));
                    if (!semesterList.contains(n.getFelev())) {
                        semesterList.add(n.getFelev());
                    }
                }
            }
        }
        model.setSemesterList(semesterList);
        model.setSelectedSemester((semesterList.size() != 0 ? semesterList.get(0) : getContext().getResources().getString(R.string.lbl_current_semester)));
    }

    /**
     * Felevek szerint szűrjük a kurzus listát (lista szűrő)
     */
    public void filterDataList() {
        ArrayList<NeptunKurzusokVo> kurzusList = new ArrayList<>();
        for (NeptunKurzusokVo e : model.getCourseList()) {
            // After setSemestersList no course has a null semester, so in practice only courses
            // equal to the selected one are kept. A course with a null semester would be kept for
            // every selection.
            if (e.getFelev() != null) {
                if (e.getFelev().equals(model.getSelectedSemester())) {
                    kurzusList.add(e);
                }
            } else {
                kurzusList.add(e);
            }
        }
        model.setCourseSubList(kurzusList);
        view.refreshView();
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }
}
