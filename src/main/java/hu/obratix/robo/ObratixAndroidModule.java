/*
 * Maps each feature interface of the Android client (views, presenters, utilities and REST
 * services) to the concrete class Guice should inject for it. The final configure runs one
 * protected method per feature, each putting interface-to-class pairs into the static bindMap
 * inherited from ObratixGeneralAndroidModule. Only then does it call super.configure, which adds
 * the general, preference and project-specific entries and turns every map entry into a Guice
 * binding. A later put for the same key replaces an earlier one, so a project subclass can change
 * a whole group by overriding its method, or a single entry from bindProjectSpecific.
 */
package hu.obratix.robo;

import com.google.inject.TypeLiteral;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.view.drawer.interfaces.IGeneralDrawerItemUtil;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.interfaces.ISearchScreen;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.modules.rest.alert.AlertServiceAndroidImpl;
import hu.obratix.modules.rest.alert.IAlertServiceAndroid;
import hu.obratix.modules.rest.institution.IInstitutionServiceAndroid;
import hu.obratix.modules.rest.institution.InstitutionServiceAndroidImpl;
import hu.obratix.modules.rest.news.INewsServiceAndroid;
import hu.obratix.modules.rest.news.NewsServiceAndroid;
import hu.obratix.modules.rest.poi.IMapLayerServiceAndroid;
import hu.obratix.modules.rest.poi.MapLayerServiceAndroidImpl;
import hu.obratix.modules.rest.userfeedback.IUserFeedbackServiceAndroid;
import hu.obratix.modules.rest.userfeedback.UserFeedbackServiceAndroid;
import hu.obratix.modules.view.client.adress.AddressListView;
import hu.obratix.modules.view.client.adress.IAddressListView;
import hu.obratix.modules.view.client.album.AlbumsListView;
import hu.obratix.modules.view.client.album.IAlbumsListView;
import hu.obratix.modules.view.client.alert.AlertDbFilter;
import hu.obratix.modules.view.client.alert.AlertListActivity;
import hu.obratix.modules.view.client.alert.IAlertListActivity;
import hu.obratix.modules.view.client.card.CardDetailView;
import hu.obratix.modules.view.client.card.ICardDetailView;
import hu.obratix.modules.view.client.complain.ComplainDetailsPresenter;
import hu.obratix.modules.view.client.complain.ComplainDetailsView;
import hu.obratix.modules.view.client.complain.ComplainGroupUtil;
import hu.obratix.modules.view.client.complain.ComplainUtil;
import hu.obratix.modules.view.client.complain.ComplainsListView;
import hu.obratix.modules.view.client.complain.IComplainDetailsPresenter;
import hu.obratix.modules.view.client.complain.IComplainDetailsView;
import hu.obratix.modules.view.client.complain.IComplainGroupUtil;
import hu.obratix.modules.view.client.complain.IComplainListView;
import hu.obratix.modules.view.client.complain.IComplainUtil;
import hu.obratix.modules.view.client.contact.ContactListView;
import hu.obratix.modules.view.client.contact.IContactListView;
import hu.obratix.modules.view.client.event.EventDetailsPresenter;
import hu.obratix.modules.view.client.event.EventDetailsView;
import hu.obratix.modules.view.client.event.EventListView;
import hu.obratix.modules.view.client.event.IEventDetailsPresenter;
import hu.obratix.modules.view.client.event.IEventDetailsView;
import hu.obratix.modules.view.client.event.IEventListView;
import hu.obratix.modules.view.client.gallery.GalleryPresenter;
import hu.obratix.modules.view.client.gallery.GalleryScreen;
import hu.obratix.modules.view.client.gallery.IGalleryPresenter;
import hu.obratix.modules.view.client.gallery.IGalleryView;
import hu.obratix.modules.view.client.help.HelpView;
import hu.obratix.modules.view.client.help.IHelpView;
import hu.obratix.modules.view.client.institution.IInstitutionListView;
import hu.obratix.modules.view.client.institution.InstitutionListView;
import hu.obratix.modules.view.client.menu.IMenuListView;
import hu.obratix.modules.view.client.menu.MenuListView;
import hu.obratix.modules.view.client.menu.util.ObratixMenuHandlerUtil;
import hu.obratix.modules.view.client.menu.util.IMenuHandlerUtil;
import hu.obratix.modules.view.client.message.IMessageListView;
import hu.obratix.modules.view.client.message.IReadMessagePresenter;
import hu.obratix.modules.view.client.message.IReadMessageView;
import hu.obratix.modules.view.client.message.MessageListView;
import hu.obratix.modules.view.client.message.ReadMessagePresenter;
import hu.obratix.modules.view.client.message.ReadMessageView;
import hu.obratix.modules.view.client.news.FullNewsView;
import hu.obratix.modules.view.client.news.IFullNewsView;
import hu.obratix.modules.view.client.news.INewsListPresenter;
import hu.obratix.modules.view.client.news.INewsListView;
import hu.obratix.modules.view.client.news.NewsListPresenter;
import hu.obratix.modules.view.client.news.NewsListView;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.client.places.PlaceListOnMapScreen;
import hu.obratix.modules.view.client.poi.IPoiDetailsPresenter;
import hu.obratix.modules.view.client.poi.IPoiDetailsView;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.modules.view.client.poi.PoiDetailsPresenter;
import hu.obratix.modules.view.client.poi.dialog.IPoiDetailsDialog;
import hu.obratix.modules.view.client.poi.dialog.PoiDetailsDialog;
import hu.obratix.modules.view.client.poi.measurement.ISendMeasurementDialog;
import hu.obratix.modules.view.client.poi.measurement.SendMeasurementDialog;
import hu.obratix.modules.view.client.poll.IPollDetailsActivity;
import hu.obratix.modules.view.client.poll.IPollDetailsPresenter;
import hu.obratix.modules.view.client.poll.IPollListView;
import hu.obratix.modules.view.client.poll.PollDetailsActivity;
import hu.obratix.modules.view.client.poll.PollDetailsPresenter;
import hu.obratix.modules.view.client.poll.PollListView;
import hu.obratix.modules.view.client.poll.polloption.IPollOptionDetailPresenter;
import hu.obratix.modules.view.client.poll.polloption.IPollOptionDetailView;
import hu.obratix.modules.view.client.poll.polloption.PollOptionDetailPresenter;
import hu.obratix.modules.view.client.poll.polloption.PollOptionDetailView;
import hu.obratix.modules.view.client.rating.IRatingPresenter;
import hu.obratix.modules.view.client.rating.IRatingView;
import hu.obratix.modules.view.client.rating.RatingPresenter;
import hu.obratix.modules.view.client.rating.RatingView;
import hu.obratix.modules.view.client.search.ISearchPresenter;
import hu.obratix.modules.view.client.search.SearchPresenter;
import hu.obratix.modules.view.client.search.SearchScreen;
import hu.obratix.modules.view.client.user.BasePolicyUtil;
import hu.obratix.modules.view.client.user.IPolicyUtil;
import hu.obratix.modules.view.client.user.edit.BaseEditProfilePresenter;
import hu.obratix.modules.view.client.user.edit.EditProfileView;
import hu.obratix.modules.view.client.user.edit.IEditProfilePresenter;
import hu.obratix.modules.view.client.user.edit.IEditProfileView;
import hu.obratix.modules.view.client.user.login.BaseAfterRegistrationUtil;
import hu.obratix.modules.view.client.user.login.BaseLoginPresenter;
import hu.obratix.modules.view.client.user.login.IAfterRegistrationUtil;
import hu.obratix.modules.view.client.user.login.ILoginPresenter;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.modules.view.client.user.login.IRegistrationPresenter;
import hu.obratix.modules.view.client.user.login.IRegistrationView;
import hu.obratix.modules.view.client.user.login.LoginView;
import hu.obratix.modules.view.client.user.login.RegistrationPresenter;
import hu.obratix.modules.view.client.user.login.RegistrationView;
import hu.obratix.modules.view.client.user.login.oauth.BaseAfterOauthLogin;
import hu.obratix.modules.view.client.user.login.oauth.IAfterOauthLoginUtil;
import hu.obratix.modules.view.client.user.news.IUserNewsDetailsPresenter;
import hu.obratix.modules.view.client.user.news.IUserNewsDetailsView;
import hu.obratix.modules.view.client.user.news.IUserNewsListView;
import hu.obratix.modules.view.client.user.news.UserNewsDetailsPresenter;
import hu.obratix.modules.view.client.user.news.UserNewsDetailsView;
import hu.obratix.modules.view.client.user.news.UserNewsListView;
import hu.obratix.modules.view.client.user.nickname.AddNickNamePresenter;
import hu.obratix.modules.view.client.user.nickname.AddNickNameView;
import hu.obratix.modules.view.client.user.nickname.IAddNickNamePresenter;
import hu.obratix.modules.view.client.user.nickname.IAddNickNameView;
import hu.obratix.modules.view.client.user.password.ChangePasswordPresenter;
import hu.obratix.modules.view.client.user.password.ChangePasswordView;
import hu.obratix.modules.view.client.user.password.IChangePasswordPresenter;
import hu.obratix.modules.view.client.user.password.IChangePasswordView;
import hu.obratix.modules.view.client.user.password.IPasswordReminderView;
import hu.obratix.modules.view.client.user.password.PasswordReminderView;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackListView;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackPresenter;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackView;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackListView;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackPresenter;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackView;
import hu.obratix.modules.view.client.webview.GeneralWebView;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;
import hu.obratix.modules.view.pager.FullPagerView;
import hu.obratix.modules.view.util.GeneralDrawerItemUtil;

/**
 * Stays abstract because it leaves bindProjectSpecific unimplemented; a concrete subclass per
 * project supplies it and may override any group method below.
 */
public abstract class ObratixAndroidModule extends ObratixGeneralAndroidModule {

    /**
     * Final, so subclasses cannot change the sequence below; they customise it only through the
     * overridable group methods, bindGenerals, bindPreference and bindProjectSpecific.
     */
    @Override
    protected final void configure() {
        // The group calls only record entries in bindMap (bindAlert also makes one direct
        // binding), and none of those entries becomes a Guice binding until resolveBindMap runs
        // inside super.configure. Every key put in this file is distinct, so the order of these
        // calls changes nothing unless an override puts a key that another group also uses; in
        // that case the later call wins.
        bindAddress();
        bindAlert();
        bindComplain();
        bindContact();
        bindEvent();
        // bindFacebook puts nothing at this level, so this call has an effect only when a subclass
        // overrides it.
        bindFacebook();
        bindGallery();
        bindHelp();
        bindInstitution();
        bindMeasurement();
        bindMessage();
        bindNews();
        bindPoi();
        bindPoll();
        bindRating();
        bindSearch();
        bindUserEdit();
        bindUserLogin();
        bindUserFeedback();
        // bindUserAddress registers the user news details view, its presenter and the user news
        // list view; the address list entry is put by bindAddress.
        bindUserAddress();
        bindWebView();
        // Has to stay last: super.configure ends with resolveBindMap, which binds only what is in
        // bindMap at that moment, so a group run after it would add entries that never become
        // bindings. Before that it runs bindGenerals, bindPreference and bindProjectSpecific, so a
        // project put for, say, ILoginView replaces the LoginView entry from bindUserLogin.
        super.configure();
    }

    /**
     * Invoked from super.configure after every feature group, adding the pager view, drawer item
     * utility, menu handler and menu list entries to the general ones.
     */
    @Override
    protected void bindGenerals() {
        // Keeps the superclass's IHttpClientWrapper entry; without this call that interface would
        // get no binding from this module.
        super.bindGenerals();
        bindMap.put(IFullPagerView.class, FullPagerView.class);
        bindMap.put(IGeneralDrawerItemUtil.class, GeneralDrawerItemUtil.class);
        // The menu handler and menu list are put in the general group rather than with a feature,
        // so they are still present when a subclass overrides every feature method without calling
        // super.
        bindMap.put(IMenuHandlerUtil.class, ObratixMenuHandlerUtil.class);
        bindMap.put(IMenuListView.class, MenuListView.class);
    }

    // ========================================================================
    //
    // Adress
    //
    // ========================================================================
    protected void bindAddress() {
        // The only address entry; a subclass that overrides bindAddress without calling super
        // drops it, and IAddressListView is then not bound by this module.
        bindMap.put(IAddressListView.class, AddressListView.class);
    }

    // ========================================================================
    //
    // Alert
    //
    // ========================================================================
    protected void bindAlert() {
        // Both alert entries are class-keyed, so a project can swap either one by putting the same
        // key in bindProjectSpecific, which runs after this method.
        bindMap.put(IAlertListActivity.class, AlertListActivity.class);
        // The presenter binding that follows goes to Guice at once rather than through bindMap, so
        // bindProjectSpecific cannot replace it; a subclass must override bindAlert instead.
        // Binding that same generic key a second time anywhere in the module would make Guice
        // reject it as a duplicate. The implementation has a third type parameter, fixed to Void
        // here.
        bindMap.put(IAlertServiceAndroid.class, AlertServiceAndroidImpl.class);
        // A generic key, which the class-keyed map cannot hold, so it is bound directly.
        bind(new TypeLiteral<IListAndFilterPresenter<AlertVO, AlertDbFilter>>() {
        }).to(new TypeLiteral<ObratixListAndFilterPresenter<AlertVO, AlertDbFilter, Void>>() {
        });
    }

    // ========================================================================
    //
    // Complain
    //
    // ========================================================================
    protected void bindComplain() {
        // Complaint entries cover the list screen, the details view and presenter, and two utility
        // classes. Each is keyed by its own interface, so one can be replaced without touching the
        // rest of the group.
        bindMap.put(IComplainListView.class, ComplainsListView.class);

        bindMap.put(IComplainDetailsPresenter.class,
                ComplainDetailsPresenter.class);

        bindMap.put(IComplainDetailsView.class, ComplainDetailsView.class);
        bindMap.put(IComplainGroupUtil.class, ComplainGroupUtil.class);
        bindMap.put(IComplainUtil.class, ComplainUtil.class);
    }

    // ========================================================================
    //
    // Contact
    //
    // ========================================================================
    protected void bindContact() {
        bindMap.put(IContactListView.class, ContactListView.class);
    }

    // ========================================================================
    //
    // Event
    //
    // ========================================================================
    protected void bindEvent() {
        // Event list, details view and details presenter are three independent keys. Nothing here
        // ties the view to the presenter, so replacing the view leaves the mapped presenter in
        // place.
        bindMap.put(IEventListView.class, EventListView.class);
        bindMap.put(IEventDetailsView.class, EventDetailsView.class);
        bindMap.put(IEventDetailsPresenter.class, EventDetailsPresenter.class);
    }

    // ========================================================================
    //
    // Facebook
    //
    // ========================================================================
    protected void bindFacebook() {

    }

    // ========================================================================
    //
    // Gallery
    //
    // ========================================================================
    protected void bindGallery() {
        // GalleryScreen is accepted for IGalleryView only if it implements that interface.
        // resolveBindMap tests IGalleryView.isAssignableFrom(GalleryScreen) and throws
        // ClassCastException during configure otherwise, because the raw Class map gives no
        // compile-time check.
        bindMap.put(IGalleryView.class, GalleryScreen.class);
        bindMap.put(IGalleryPresenter.class, GalleryPresenter.class);
    }

    // ========================================================================
    //
    // Help
    //
    // ========================================================================
    protected void bindHelp() {
        bindMap.put(IHelpView.class, HelpView.class);
    }

    // ========================================================================
    //
    // Institution
    //
    // ========================================================================
    protected void bindInstitution() {
        // Pairs the institution list screen with its Android service implementation; both are
        // class keys and so replaceable from bindProjectSpecific.
        bindMap.put(IInstitutionListView.class, InstitutionListView.class);

        bindMap.put(IInstitutionServiceAndroid.class,
                InstitutionServiceAndroidImpl.class);
    }

    // ========================================================================
    //
    // Message
    //
    // ========================================================================
    protected void bindMessage() {
        // Message list, read view and read presenter, each mapped independently of the others.
        bindMap.put(IMessageListView.class, MessageListView.class);
        bindMap.put(IReadMessageView.class, ReadMessageView.class);

        bindMap.put(IReadMessagePresenter.class,
                ReadMessagePresenter.class);
    }

    // ========================================================================
    //
    // News
    //
    // ========================================================================
    protected void bindNews() {
        // The news group holds the full news view, the list view with its presenter, and the
        // Android news service. As with every entry, the value class must implement its key or
        // configure fails.
        bindMap.put(IFullNewsView.class, FullNewsView.class);

        bindMap.put(INewsListView.class, NewsListView.class);

        bindMap.put(INewsListPresenter.class, NewsListPresenter.class);

        bindMap.put(INewsServiceAndroid.class, NewsServiceAndroid.class);
    }

    // ========================================================================
    //
    // POI
    //
    // ========================================================================
    protected void bindPoi() {
        // The map screen, detail view, presenter, dialog, map layer service and the card and album
        // screens opened from the details are all bound in this one group.
        bindMap.put(IPlaceListOnMapView.class, PlaceListOnMapScreen.class);
        bindMap.put(IPoiDetailsView.class, PoiDetailView.class);

        bindMap.put(IPoiDetailsPresenter.class, PoiDetailsPresenter.class);

        bindMap.put(IPoiDetailsDialog.class, PoiDetailsDialog.class);
        bindMap.put(ICardDetailView.class, CardDetailView.class);
        bindMap.put(IAlbumsListView.class, AlbumsListView.class);

        // The map layer service is the only non-UI type of the POI group; like the alert,
        // institution, news and user feedback services, it is keyed by its own Android service
        // interface.
        bindMap.put(IMapLayerServiceAndroid.class,
                MapLayerServiceAndroidImpl.class);
    }

    // ========================================================================
    //
    // Measurement
    //
    // ========================================================================
    protected void bindMeasurement() {

        // Single entry for the measurement dialog. configure calls this group between
        // bindInstitution and bindMessage, which has no effect because its key is not used
        // elsewhere.
        bindMap.put(ISendMeasurementDialog.class,
                SendMeasurementDialog.class);

    }

    // ========================================================================
    //
    // Poll
    //
    // ========================================================================
    protected void bindPoll() {
        // Poll list and details come first, then the per-option detail view and presenter; the
        // details key is an activity interface, bound like any view.
        bindMap.put(IPollListView.class, PollListView.class);
        bindMap.put(IPollDetailsActivity.class, PollDetailsActivity.class);

        bindMap.put(IPollDetailsPresenter.class, PollDetailsPresenter.class);
        bindMap.put(IPollOptionDetailView.class, PollOptionDetailView.class);

        bindMap.put(IPollOptionDetailPresenter.class,
                PollOptionDetailPresenter.class);
    }

    // ========================================================================
    //
    // Rating
    //
    // ========================================================================
    protected void bindRating() {
        bindMap.put(IRatingView.class, RatingView.class);
        // Rating view and presenter; overriding bindRating without calling super removes both
        // entries at once.
        bindMap.put(IRatingPresenter.class, RatingPresenter.class);
    }

    // ========================================================================
    //
    // Search
    //
    // ========================================================================
    protected void bindSearch() {
        // The search screen key comes from the Android view interfaces package rather than the
        // feature package, but it goes into the same map and is bound the same way.
        bindMap.put(ISearchScreen.class, SearchScreen.class);
        bindMap.put(ISearchPresenter.class, SearchPresenter.class);
    }

    // ========================================================================
    //
    // User Edit
    //
    // ========================================================================
    protected void bindUserEdit() {
        bindMap.put(IEditProfileView.class, EditProfileView.class);
        // The base presenter classes here and in bindUserLogin are ordinary map values. A project
        // replaces them the same way as any entry: same key, later put.
        bindMap.put(IEditProfilePresenter.class, BaseEditProfilePresenter.class);

        bindMap.put(IAddNickNameView.class, AddNickNameView.class);

        bindMap.put(IAddNickNamePresenter.class, AddNickNamePresenter.class);

        bindMap.put(IChangePasswordView.class, ChangePasswordView.class);

        bindMap.put(IChangePasswordPresenter.class,
                ChangePasswordPresenter.class);

        bindMap.put(IPasswordReminderView.class, PasswordReminderView.class);
        // The policy utility is registered in the user edit group, so a subclass overriding
        // bindUserEdit without super loses it along with the profile, nickname and password
        // entries.
        bindMap.put(IPolicyUtil.class, BasePolicyUtil.class);

    }

    // ========================================================================
    //
    // User Login
    //
    // ========================================================================
    protected void bindUserLogin() {
        // Login and registration views and presenters come first, then the utilities used after
        // OAuth login and after registration.
        bindMap.put(ILoginView.class, LoginView.class);
        bindMap.put(ILoginPresenter.class, BaseLoginPresenter.class);

        bindMap.put(IRegistrationView.class, RegistrationView.class);
        bindMap.put(IRegistrationPresenter.class, RegistrationPresenter.class);

        bindMap.put(IAfterOauthLoginUtil.class, BaseAfterOauthLogin.class);
        bindMap.put(IAfterRegistrationUtil.class, BaseAfterRegistrationUtil.class);
    }

    // ========================================================================
    //
    // User feedback
    //
    // ========================================================================
    protected void bindUserFeedback() {
        // Feedback list, single feedback view, its presenter and the Android feedback service are
        // four separate keys.
        bindMap.put(IUserFeedbackListView.class, UserFeedbackListView.class);

        bindMap.put(IUserFeedbackView.class, UserFeedbackView.class);

        bindMap.put(IUserFeedbackPresenter.class, UserFeedbackPresenter.class);

        bindMap.put(IUserFeedbackServiceAndroid.class, UserFeedbackServiceAndroid.class);
    }

    // ========================================================================
    //
    // User Address
    //
    // ========================================================================
    protected void bindUserAddress() {
        // UserNews
        bindMap.put(IUserNewsDetailsView.class, UserNewsDetailsView.class);

        bindMap.put(IUserNewsDetailsPresenter.class,
                UserNewsDetailsPresenter.class);

        bindMap.put(IUserNewsListView.class, UserNewsListView.class);
    }

    // ========================================================================
    //
    // WebView
    //
    // ========================================================================
    protected void bindWebView() {
        // Last group before super.configure; its entry is bound together with all others in
        // resolveBindMap.
        bindMap.put(IGeneralWebView.class, GeneralWebView.class);
    }

}
