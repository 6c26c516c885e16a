/*
 * Declares the CRest proxy for the complaint endpoints: two GETs that fill query placeholders from
 * their arguments and two POSTs that send a VO as the request body. All four send the shared
 * Accept-Encoding and Accept-Charset headers.
 */
package hu.obratix.modules.rest.complain;

import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.complain.vo.ComplainAddVO;
import hu.obratix.complain.vo.ComplainCommentAddVO;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.complain.vo.ComplainResponseVO;
import hu.obratix.complain.vo.ComplainVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

@EndPoint("http://rest_url:9999")
@Params({
        @Param(name = "Accept-Encoding", dest = Destination.HEADER, value = "identity"),
        @Param(name = "Accept-Charset", dest = Destination.HEADER, value = "UTF-8"),
})
public interface ComplainServiceRestMethods extends IRestAndroidInterface {

    // The single placeholder {0} takes cartegoryCode, which the service passes straight from the
    // caller's extras.
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/complain/list?cartegoryCode={0}")
    List<ComplainListItemVO> getComplainList(String cartegoryCode);

    // complainId arrives here as -1 when the caller supplied none.
    @HttpMethod(org.codegist.crest.HttpMethod.GET)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/complain/getComplain?complainId={0}")
    ComplainVO getComplain(Long complainId);

    // The body argument is written into the request body by CustomObjectToJSONSerializer rather
    // than placed in the URL; the reply is a ComplainResponseVO.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/complain/addComplain")
    ComplainResponseVO addComplain(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) ComplainAddVO body);

    // Handles the body the same way as addComplain, but for a ComplainCommentAddVO.
    @HttpMethod(org.codegist.crest.HttpMethod.POST)
    @Params({
            @Param(name = "Content-Type", dest = Destination.HEADER, value = "application/json")
    })
    @Path("/resources/complain/addComplainComment")
    ComplainResponseVO addComplainComment(@org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class) ComplainCommentAddVO body);

}
