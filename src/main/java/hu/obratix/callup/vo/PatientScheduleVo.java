/*
 * Serializable type with no fields beyond its version id.
 */
package hu.obratix.callup.vo;

import java.io.Serializable;

/**
 * Betegbehívás időpontja.
 */
public class PatientScheduleVo implements Serializable {

    private static final long serialVersionUID = 8306690878826222927L;
}
