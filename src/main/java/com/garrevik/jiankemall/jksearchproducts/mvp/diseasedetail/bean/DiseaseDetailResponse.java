/*
 * Serializable response for a disease-detail request. It holds a DiseaseDetail record plus the
 * list of related questions. Several disease fields arrive as lists of strings. Each of the five
 * getters flattens one list into a single display string.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 获取疾病详情的返回实体
 *
 */

public class DiseaseDetailResponse implements Serializable {

    public DiseaseDetail disease;

    public List<DiseaseDetailQaInfo> asklist;

    public static class DiseaseDetail implements Serializable {

        public String diseaseid;

        public String namecn;

        public List<String> diseasedregion;

        public List<String> departments;

        public String summarize;

        public List<String> classicalsymptom;

        public List<String> checkitem;

        public String treated;

        public List<String> confusedisease;

        /**
         * Returns "" when the list is null or empty. Otherwise it appends every entry followed by
         * a space, so ["head", "neck"] gives "head neck " with a trailing space. The other four
         * getters below follow the same pattern.
         */
        public String getDiseasedregion() {
            StringBuilder region = new StringBuilder();
            if (CollectionUtils.isListNotEmpty(diseasedregion)) {
                for (String where : diseasedregion) {
                    region.append(where).append(" ");
                }
            }
            return region.toString();
        }

        public String getDepartments() {
            StringBuilder departmentInfo = new StringBuilder();
            if (CollectionUtils.isListNotEmpty(departments)) {
                for (String department : departments) {
                    departmentInfo.append(department).append(" ");
                }
            }
            return departmentInfo.toString();
        }

        public String getClassicalsymptom() {
            StringBuilder symptom = new StringBuilder();
            if (CollectionUtils.isListNotEmpty(classicalsymptom)) {
                for (String itemSymptom : classicalsymptom) {
                    symptom.append(itemSymptom).append(" ");
                }
            }
            return symptom.toString();
        }

        public String getCheckitem() {
            StringBuilder item = new StringBuilder();
            if (CollectionUtils.isListNotEmpty(checkitem)) {
                for (String itemCheck : checkitem) {
                    item.append(itemCheck).append(" ");
                }
            }
            return item.toString();
        }

        public String getConfusedisease() {
            StringBuilder disease = new StringBuilder();
            if (CollectionUtils.isListNotEmpty(confusedisease)) {
                for (String itemDisease : confusedisease) {
                    disease.append(itemDisease).append(" ");
                }
            }
            return disease.toString();
        }

    }

}
