package hu.obratix.modules.rest.alert;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.http.interfaces.IRestAndroidInterface;
import hu.obratix.android.http.oauth.CustomObjectToJSONSerializer;
import hu.obratix.poi.vo.LocationVO;

import java.util.List;

import org.codegist.crest.annotate.EndPoint;
import org.codegist.crest.annotate.HttpMethod;
import org.codegist.crest.annotate.Param;
import org.codegist.crest.annotate.Params;
import org.codegist.crest.annotate.Path;
import org.codegist.crest.annotate.Serializer;
import org.codegist.crest.config.Destination;

/**
 * Interface, mely használva származtatja az AlertService táv-objektum csatornán
 * történő hozzáféréshez.
 * 
 * A CREST függőség miatt Crest annotációkat tartalmaz.
 * 
 * 
 */
@EndPoint("http://rest_url:9999")
@Params({@Param(dest = Destination.HEADER, name = "Accept-Encoding", value = "identity"),
    @Param(dest = Destination.HEADER, name = "Accept-Charset", value = "UTF-8")})
public interface AlertServiceRestMethods extends IRestAndroidInterface {

  /**
   * Alerts adatok lekérdezése a szervertől.
   * @param fromTime tól milisec
   * @param locationList felhasználói helyek
   * @return lista
   */
  @HttpMethod(org.codegist.crest.HttpMethod.GET)
  @Param(dest = Destination.HEADER, name = "Content-Type", value = "application/json")
  @Path(value = "/resources/alert/getAlerts?fromTime={0}")
  List<AlertVO> getAlerts(
      Long fromTime,
      @org.codegist.crest.annotate.Destination(Destination.BODY) @Serializer(CustomObjectToJSONSerializer.class)
      List<LocationVO> locationList);

}
