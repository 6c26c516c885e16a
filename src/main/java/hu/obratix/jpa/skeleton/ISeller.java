package hu.obratix.jpa.skeleton;

import java.util.List;

/**
 * Interface a tennant-os keresések szállításához. Ez lekérdezi egy felhasználó által választott 
 * szolgáltatásokhoz tartozó eladók, ill. azok kapcsolódó entity-jeinek azonosítóit.
 * 
 */
public interface ISeller {
    
    /**
     * Returns brand ids only, not the seller objects.
     */
    public List<Long> getBrandIds();

}
