/*
 * Supplies the card template list from the local database: every CardTemplate row is read and
 * converted, one by one, into a CardTemplateVO.
 */
package hu.obratix.modules.rest.card;

import hu.obratix.jpa.vo.CardTemplateVO;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.db.card.CardTemplateDao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CardServiceAndroidImpl extends CardServiceAndroid {

    @Override
    public List<CardTemplateVO> getAllTemplates() throws SQLException {
        final List<CardTemplate> list = localDb.getDaoImpl(CardTemplate.class).queryForAll();

        // An ArrayList is returned so that the Serializable cast in
        // CardServiceAndroid.handleIntent succeeds. An empty table yields an empty list, not null.
        final ArrayList<CardTemplateVO> ret = new ArrayList<CardTemplateVO>();
        for (final CardTemplate cardTemplate : list) {
            final CardTemplateVO vo = CardTemplateDao.toInstitutionUserPrefVO(cardTemplate);
            ret.add(vo);
        }

        return ret;
    }

    @Override
    protected Serializable getCardData(final CardTemplateVO template, final String user, final String pass, final String cardId) throws SQLException {
        return null;
    }

}
