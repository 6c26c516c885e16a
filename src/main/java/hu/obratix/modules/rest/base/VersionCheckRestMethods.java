/*
 * Declares the CRest proxy for the version-check call, which VersionCheckAndroid obtains through
 * serverAccessManager.getRestMethods. The class-level Accept-Encoding and Accept-Charset headers
 * go with every request of the interface.
 */
package hu.obratix.modules.rest.base;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.core.enumeration.DeviceOS;
import hu.obratix.core.enumeration.DeviceType;
import hu.obratix.core.vo.ResponseVO;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
        @Param(name = "Accept-Encoding", dest = Destination.HEADER, value = "identity"),
        @Param(name = "Accept-Charset", dest = Destination.HEADER, value = "UTF-8"),
})
public interface VersionCheckRestMethods extends IRestAndroidInterface {

    // The path placeholders {0} to {5} are filled from the six arguments in declaration order, so
    // reordering the parameters changes the query. application receives the app name that
    // VersionCheckAndroid reads from resources.
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/base/checkVersion?clientDataModelNumber={0}&deviceId={1}&deviceOs={2}&deviceType={3}&application={4}&description={5}")
    ResponseVO checkVersion(Integer clientDataModelNumber, String deviceId, DeviceOS deviceOs, DeviceType deviceType, String application, String description);

}
