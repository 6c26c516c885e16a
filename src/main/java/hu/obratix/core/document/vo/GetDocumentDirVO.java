/*
 * Directory listing holding two lists, the documents and the subdirectories; the setters store the
 * lists as given, and both stay null until set.
 */
package hu.obratix.core.document.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Egy dokumentumkönyvtár tartalma: dokumentumok és alkönyvtárak.
 */
public class GetDocumentDirVO implements Serializable {

    private static final long serialVersionUID = 2548157685219212699L;

    private List<DocumentVo> docs;
    private List<DocumentDirVO> dirs;

    public List<DocumentVo> getDocs() {
        return docs;
    }

    public void setDocs(List<DocumentVo> docs) {
        this.docs = docs;
    }

    public List<DocumentDirVO> getDirs() {
        return dirs;
    }

    public void setDirs(List<DocumentDirVO> dirs) {
        this.dirs = dirs;
    }
}
