package hu.obratix.university.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DEKA kártya adatai; the same card as the education screens' DekaCardVo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DekaCardVo extends hu.obratix.modules.view.client.education.DekaCardVo {

    private static final long serialVersionUID = -4679064735156682677L;
}
