package hu.obratix.android.view.model;

import java.io.Serializable;

/**
 * A képernyők modelljeinek alaposztálya.
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 4390710349611513342L;

    private boolean dirty;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * True when the presenter reads the data asynchronously.
     */
    public boolean isAsync() {
        return false;
    }
}
