/*
 * A generic, serializable result wrapper that carries a list of data and an outcome. The status is
 * stored as the name of a STATUS constant, starts as OK, and every error setter switches it to
 * FAILED. Callers fill data with setOneData or setData and read the outcome with isSuccess or
 * getStatus. copyFields carries the outcome over to a response of another element type.
 */
package hu.obratix.core.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JpaResponse<T> implements Serializable {

    private static final long serialVersionUID = -6177192809652454598L;

    private List<T> data;
    private String errorCode;
    private String errorMessage;
    /**
     * Kept as a String; getStatus turns it back into the enum with STATUS.valueOf.
     */
    private String status = STATUS.OK.name();

    /**
     * Copies status and both error fields into the target, but gives it a new empty list instead
     * of this data, since the element types differ; addData then works on the target.
     */
    public <C> void copyFields(JpaResponse<C> jpaResponse) {
        jpaResponse.status = this.status;
        jpaResponse.errorCode = this.errorCode;
        jpaResponse.errorMessage = this.errorMessage;
        jpaResponse.data = new ArrayList<>();
    }

    public enum STATUS {
        OK, FAILED
    }

    public List<T> getData() {
        return data;
    }

    public void setOneData(T u) {
        this.data = new ArrayList<>();
        this.data.add(u);
    }

    public void setData(List<? extends T> data) {
        this.data = (List<T>) data;
    }

    public STATUS getStatus() {
        return STATUS.valueOf(this.status);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JpaResponse<T> setErrorMessage(String errorCode, String errorMessage) {
        this.status = STATUS.FAILED.name();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Blanks errorCode to an empty string, so any code set earlier is lost; setErrorCode likewise
     * blanks the message.
     */
    public JpaResponse<T> setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = "";
        this.status = STATUS.FAILED.name();
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public JpaResponse<T> setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "";
        this.status = STATUS.FAILED.name();
        return this;
    }

    public void setSuccess() {
        this.status = STATUS.OK.name();
    }

    public void setFailure(String errorMessage) {
        setFailure();
        setErrorMessage(errorMessage);
    }

    public void setFailure() {
        this.status = STATUS.FAILED.name();
    }

    public boolean isSuccess() {
        return STATUS.OK.name().equals(status);
    }

    /**
     * Does nothing while data is null, that is, until setOneData, setData or copyFields has
     * supplied a list.
     */
    public void addData(T t) {
        if (this.data != null) {
            this.data.add(t);
        }

    }

}
