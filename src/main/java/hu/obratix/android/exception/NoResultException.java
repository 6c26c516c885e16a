package hu.obratix.android.exception;

/**
 * Thrown when a query has no result; RestService reports the code as a user error.
 */
public class NoResultException extends RuntimeException {

    private static final long serialVersionUID = 3174628465105316401L;

    private final String code;

    public NoResultException(String code) {
        super(code);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
