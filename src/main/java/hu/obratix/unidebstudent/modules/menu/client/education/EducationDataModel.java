/*
 * Screen state holding the list of NeptunKepzesVo records for the education data screen. The list
 * is stored as given and is null until set.
 */
package hu.obratix.unidebstudent.modules.menu.client.education;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.NeptunKepzesVo;

import java.util.List;

/**
 * Model of the education data screen.
 */
public class EducationDataModel extends BaseModel {

    private static final long serialVersionUID = -256082176669229344L;

    private List<NeptunKepzesVo> dataList;

    public List<NeptunKepzesVo> getDataList() {
        return dataList;
    }

    public void setDataList(List<NeptunKepzesVo> dataList) {
        this.dataList = dataList;
    }
}
