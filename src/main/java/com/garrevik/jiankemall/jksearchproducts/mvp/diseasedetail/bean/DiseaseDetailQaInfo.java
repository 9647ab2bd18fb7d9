/*
 * Serializable holder for one related question: question text, answer text, two page URLs and an
 * id.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.diseasedetail.bean;

import java.io.Serializable;

/**
 * 疾病问题
 *
 */

public class DiseaseDetailQaInfo implements Serializable {

    public String answer;

    public String ask;

    public String PageURL;

    public String WapPageURL;

    public String questionid;

}
