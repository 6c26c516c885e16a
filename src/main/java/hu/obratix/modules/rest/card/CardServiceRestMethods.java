/*
 * Declares a CRest proxy for fetching card templates from the server, sending the shared
 * Accept-Encoding and Accept-Charset headers on each request.
 */
package hu.obratix.modules.rest.card;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.jpa.vo.CardTemplateVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.config.Destination;

@EndPoint("http://service-host.example:80")
@Params({
        @Param(name = "Accept-Encoding", dest = Destination.HEADER, value = "identity"),
        @Param(name = "Accept-Charset", dest = Destination.HEADER, value = "UTF-8"),
})
public interface CardServiceRestMethods extends IRestAndroidInterface {

    // A parameterless GET to /resources/card/getAllTemplates whose reply becomes a List of
    // CardTemplateVO; CardServiceAndroid obtains this proxy in onCreate as rmEventService.
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/card/getAllTemplates")
    List<CardTemplateVO> getAllTemplates();

}
