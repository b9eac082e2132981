/*
 * Wires the app's object graph. The root holds app-wide memoized services, database access and one
 * model per screen family, plus a provider of a fresh builder for each of 26 activity classes.
 * inject(AniApplication) gives the application dispatching injectors over a class-keyed map of
 * those builder providers. When an activity is injected, the dispatcher finds its exact class,
 * seeds a new builder, builds a subcomponent and calls inject, which sets the activity's presenter
 * and fragment injectors. Home, auth and shop subcomponents add their fragment classes to the map
 * and nest fragment subcomponents that reuse their presenters.
 */
package com.draromex.dagger.components;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.AppDatabase;
import com.zallelia.model.preference.local.UserDao;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideDataQueryFactory;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideDbFactory;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideUserDaoFactory;
import com.draromex.application.AniApplication;
import com.draromex.application.DaggerApplication_MembersInjector;
import com.draromex.dagger.modules.ActivityBindingModule_AboutZalleLiaActivity;
import com.draromex.dagger.modules.ActivityBindingModule_AddressEditActivity;
import com.draromex.dagger.modules.ActivityBindingModule_AddressListActivity;
import com.draromex.dagger.modules.ActivityBindingModule_AuthActivity;
import com.draromex.dagger.modules.ActivityBindingModule_CartActivity;
import com.draromex.dagger.modules.ActivityBindingModule_CashActivity;
import com.draromex.dagger.modules.ActivityBindingModule_CashierDesk;
import com.draromex.dagger.modules.ActivityBindingModule_ConfigurePayPassActivity;
import com.draromex.dagger.modules.ActivityBindingModule_InvestActivity;
import com.draromex.dagger.modules.ActivityBindingModule_MainActivity;
import com.draromex.dagger.modules.ActivityBindingModule_MessageActivity;
import com.draromex.dagger.modules.ActivityBindingModule_MessageDetailActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ModifyEmailActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ModifyLoginPassActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ModifyPhoneOrEmailActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ModifyUserActivity;
import com.draromex.dagger.modules.ActivityBindingModule_PersonInfoActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ProductDetails;
import com.draromex.dagger.modules.ActivityBindingModule_ProductFilterActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ResetPayPassActivity;
import com.draromex.dagger.modules.ActivityBindingModule_SettingActivity;
import com.draromex.dagger.modules.ActivityBindingModule_ShopActivity;
import com.draromex.dagger.modules.ActivityBindingModule_StartActivity;
import com.draromex.dagger.modules.ActivityBindingModule_TemplateActivity;
import com.draromex.dagger.modules.ActivityBindingModule_UpdateScene;
import com.draromex.dagger.modules.ActivityBindingModule_ValidActivity;
import com.draromex.dagger.modules.BaseNetworkModule;
import com.draromex.dagger.modules.BaseNetworkModule_ProvideAniServiceFactory;
import com.draromex.dagger.modules.BaseNetworkModule_ProvideApiServiceFactory;
import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.auth.AuthActivity_MembersInjector;
import com.draromex.ui.auth.AuthModel;
import com.draromex.ui.auth.AuthModel_Factory;
import com.draromex.ui.auth.AuthModule_ForthFragment;
import com.draromex.ui.auth.AuthModule_HomeFragment;
import com.draromex.ui.auth.AuthModule_SecondFragment;
import com.draromex.ui.auth.AuthModule_ThirdFragment;
import com.draromex.ui.auth.AuthPresenter;
import com.draromex.ui.auth.AuthPresenter_Factory;
import com.draromex.ui.auth.fragment.ConfigurePassFragment;
import com.draromex.ui.auth.fragment.ConfigurePassFragment_Factory;
import com.draromex.ui.auth.fragment.LoginFragment;
import com.draromex.ui.auth.fragment.LoginFragment_Factory;
import com.draromex.ui.auth.fragment.RegisterFragment;
import com.draromex.ui.auth.fragment.RegisterFragment_Factory;
import com.draromex.ui.auth.fragment.ResetFragment;
import com.draromex.ui.auth.fragment.ResetFragment_Factory;
import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.cart.CartActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.home.HomeActivity_MembersInjector;
import com.draromex.ui.home.HomeContract;
import com.draromex.ui.home.HomeModel;
import com.draromex.ui.home.HomeModel_Factory;
import com.draromex.ui.home.HomeModule_FifthFragment;
import com.draromex.ui.home.HomeModule_ForthFragment;
import com.draromex.ui.home.HomeModule_HomeFragment;
import com.draromex.ui.home.HomeModule_SecondFragment;
import com.draromex.ui.home.HomeModule_ThirdFragment;
import com.draromex.ui.home.fragment.ForthFragment;
import com.draromex.ui.home.fragment.ForthFragment_Factory;
import com.draromex.ui.home.fragment.ForthFragment_MembersInjector;
import com.draromex.ui.home.fragment.HomeFragment;
import com.draromex.ui.home.fragment.HomeFragment_Factory;
import com.draromex.ui.home.fragment.HomeFragment_MembersInjector;
import com.draromex.ui.home.fragment.MeFragment;
import com.draromex.ui.home.fragment.MeFragment_Factory;
import com.draromex.ui.home.fragment.MeFragment_MembersInjector;
import com.draromex.ui.home.fragment.SecondFragment;
import com.draromex.ui.home.fragment.SecondFragment_Factory;
import com.draromex.ui.home.fragment.SecondFragment_MembersInjector;
import com.draromex.ui.home.fragment.ThirdFragment;
import com.draromex.ui.home.fragment.ThirdFragment_Factory;
import com.draromex.ui.home.fragment.ThirdFragment_MembersInjector;
import com.draromex.ui.home.p.ForthPresenter;
import com.draromex.ui.home.p.ForthPresenter_Factory;
import com.draromex.ui.home.p.HomeIndexPresenterIML;
import com.draromex.ui.home.p.HomeIndexPresenterIML_Factory;
import com.draromex.ui.home.p.HomePresenter;
import com.draromex.ui.home.p.HomePresenter_Factory;
import com.draromex.ui.home.p.MePresenterIml;
import com.draromex.ui.home.p.MePresenterIml_Factory;
import com.draromex.ui.home.p.SecondPresenter;
import com.draromex.ui.home.p.SecondPresenter_Factory;
import com.draromex.ui.home.p.ThirdPresenter;
import com.draromex.ui.home.p.ThirdPresenter_Factory;
import com.draromex.ui.message.MessageActivity;
import com.draromex.ui.message.MessageDetailActivity;
import com.draromex.ui.message.MessageModel;
import com.draromex.ui.message.MessageModel_Factory;
import com.draromex.ui.message.MessagePresenter;
import com.draromex.ui.message.MessagePresenter_Factory;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.product.ProductDetailsModel;
import com.draromex.ui.product.ProductDetailsModel_Factory;
import com.draromex.ui.product.ProductDetailsPresenter;
import com.draromex.ui.product.ProductDetailsPresenter_Factory;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.product.productfilter.ProductFilterModel;
import com.draromex.ui.product.productfilter.ProductFilterModel_Factory;
import com.draromex.ui.product.productfilter.ProductFilterPresenter;
import com.draromex.ui.product.productfilter.ProductFilterPresenter_Factory;
import com.draromex.ui.property.cash.CashActivity;
import com.draromex.ui.property.cash.CashModel;
import com.draromex.ui.property.cash.CashModel_Factory;
import com.draromex.ui.property.cash.CashPresenter;
import com.draromex.ui.property.cash.CashPresenter_Factory;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.property.cash.cashierdesk.CashierDeskModel;
import com.draromex.ui.property.cash.cashierdesk.CashierDeskModel_Factory;
import com.draromex.ui.property.cash.cashierdesk.CashierDeskPresenter;
import com.draromex.ui.property.cash.cashierdesk.CashierDeskPresenter_Factory;
import com.draromex.ui.property.cash.invest.InvestActivity;
import com.draromex.ui.property.cash.invest.InvestModel;
import com.draromex.ui.property.cash.invest.InvestModel_Factory;
import com.draromex.ui.property.cash.invest.InvestPresenter;
import com.draromex.ui.property.cash.invest.InvestPresenter_Factory;
import com.draromex.ui.setting.AboutZalleLiaActivity;
import com.draromex.ui.setting.SettingActivity;
import com.draromex.ui.setting.SettingModel;
import com.draromex.ui.setting.SettingModel_Factory;
import com.draromex.ui.setting.SettingPresenter;
import com.draromex.ui.setting.SettingPresenter_Factory;
import com.draromex.ui.setting.address.AddressEditActivity;
import com.draromex.ui.setting.address.AddressListActivity;
import com.draromex.ui.setting.address.AddressModel;
import com.draromex.ui.setting.address.AddressModel_Factory;
import com.draromex.ui.setting.address.AddressPresenter;
import com.draromex.ui.setting.address.AddressPresenter_Factory;
import com.draromex.ui.setting.password.ConfigurePayPassActivity;
import com.draromex.ui.setting.password.ModifyLoginPassActivity;
import com.draromex.ui.setting.password.ResetPayPassActivity;
import com.draromex.ui.setting.password.ResetPayPassModel;
import com.draromex.ui.setting.password.ResetPayPassModel_Factory;
import com.draromex.ui.setting.password.ResetPayPassPresenter;
import com.draromex.ui.setting.password.ResetPayPassPresenter_Factory;
import com.draromex.ui.setting.personinfo.ModifyEmailActivity;
import com.draromex.ui.setting.personinfo.ModifyPhoneActivity;
import com.draromex.ui.setting.personinfo.ModifyUserActivity;
import com.draromex.ui.setting.personinfo.PersonInfoActivity;
import com.draromex.ui.setting.personinfo.PersonInfoModel;
import com.draromex.ui.setting.personinfo.PersonInfoModel_Factory;
import com.draromex.ui.setting.personinfo.PersonInfoPresenter;
import com.draromex.ui.setting.personinfo.PersonInfoPresenter_Factory;
import com.draromex.ui.shop.ShopActivity;
import com.draromex.ui.shop.ShopActivity_MembersInjector;
import com.draromex.ui.shop.ShopModel;
import com.draromex.ui.shop.ShopModel_Factory;
import com.draromex.ui.shop.ShopModule_IndexFragment;
import com.draromex.ui.shop.ShopModule_ProductsFragment;
import com.draromex.ui.shop.ShopModule_ShopClassFragment;
import com.draromex.ui.shop.ShopModule_ShopCustomerServiceFragment;
import com.draromex.ui.shop.ShopPresenter;
import com.draromex.ui.shop.ShopPresenter_Factory;
import com.draromex.ui.shop.f.ShopClassFragment;
import com.draromex.ui.shop.f.ShopClassFragment_Factory;
import com.draromex.ui.shop.f.ShopCustomerServiceFragment;
import com.draromex.ui.shop.f.ShopCustomerServiceFragment_Factory;
import com.draromex.ui.shop.f.ShopIndexFragment;
import com.draromex.ui.shop.f.ShopIndexFragment_Factory;
import com.draromex.ui.shop.f.ShopProductsFragment;
import com.draromex.ui.shop.f.ShopProductsFragment_Factory;
import com.draromex.ui.start.StartActivity;
import com.draromex.ui.start.StartContract;
import com.draromex.ui.start.StartModel;
import com.draromex.ui.start.StartModel_Factory;
import com.draromex.ui.start.StartPresenter_Factory;
import com.draromex.ui.template.TemplateActivity;
import com.draromex.ui.template.TemplateModel;
import com.draromex.ui.template.TemplateModel_Factory;
import com.draromex.ui.template.TemplatePresenter;
import com.draromex.ui.template.TemplatePresenter_Factory;
import com.draromex.ui.update.UpdateContract;
import com.draromex.ui.update.UpdateModel;
import com.draromex.ui.update.UpdateModel_Factory;
import com.draromex.ui.update.UpdateModule_RxPermissionsFactory;
import com.draromex.ui.update.UpdatePresenter_Factory;
import com.draromex.ui.update.UpdateScene;
import com.draromex.ui.update.UpdateScene_MembersInjector;
import com.draromex.ui.valid.ValidActivity;
import com.draromex.ui.valid.ValidModel;
import com.draromex.ui.valid.ValidModel_Factory;
import com.draromex.ui.valid.ValidPresenter;
import com.draromex.ui.valid.ValidPresenter_Factory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root of the graph, with one instance per build() call. Every memoized provider here lives as
 * long as this object, so two components built from two builders would hold separate databases,
 * DAOs and models. The nested subcomponent classes are inner, not static, so they reach these
 * fields through DaggerAppComponent.this and read their current values each time they run.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unmemoized factory over the builder's BaseNetworkModule. This component keeps no cached
   * service of its own, so each get() goes back through the factory to the module. Every model
   * below takes this provider.
   */
  private BaseNetworkModule_ProvideAniServiceFactory aniService;

  /**
   * Memoized per component: the first get() creates the DataQuery and every later get() returns
   * that same object. The home, auth, setting and product-details models all receive it, so they
   * share one query helper.
   */
  private Provider<DataQuery> dataQuery;

  /**
   * Second network service, from the same module instance as aniService and likewise not memoized
   * here. Only the home, start and update models take it.
   */
  private BaseNetworkModule_ProvideApiServiceFactory apiService;

  /**
   * Wraps the Application handed to the builder; get() returns that same object. Its only reader
   * is the database provider.
   */
  private Provider<Application> applicationProvider;

  /**
   * One database per component, created on the first get() from the application. userDao is
   * derived from this provider, so the DAO and the database it came from belong to the same
   * component.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Memoized DAO handed to the home, auth, setting and product-details models, the same four
   * models that take dataQuery.
   */
  private Provider<UserDao> userDao;

  /**
   * One HomeModel per component. It is read by every presenter of the home subcomponent and also
   * by the cart screen's ThirdPresenter, so all of them call into the same model object.
   */
  private Provider<HomeModel> homeModel;

  /**
   * StartModel and UpdateModel are the only models built from both network services without any
   * database input.
   */
  private Provider<StartModel> startModel;

  private Provider<UpdateModel> updateModel;

  /**
   * From here down to shopModel, every model takes only aniService except authModel, settingModel
   * and productDetailsModel, which also take dataQuery and userDao.
   */
  private Provider<ValidModel> validModel;

  /**
   * Read only by AuthPresenter. The login, register, configure-pass and reset fragments receive no
   * presenter from this graph.
   */
  private Provider<AuthModel> authModel;

  /**
   * Read only by the template activity's presenter.
   */
  private Provider<TemplateModel> templateModel;

  /**
   * Lives as long as this component, while each presenter built over it lives only as long as the
   * activity subcomponent that memoized it.
   */
  private Provider<SettingModel> settingModel;

  /**
   * The reset pay-pass screen has its own model and presenter type, unlike the login-pass and
   * configure-pay-pass screens, which use the settings pair.
   */
  private Provider<ResetPayPassModel> resetPayPassModel;

  /**
   * Shared by the person-info, modify-user, modify-phone and modify-email subcomponents; each of
   * them builds its own PersonInfoPresenter over this one model.
   */
  private Provider<PersonInfoModel> personInfoModel;

  /**
   * Shared by the address list and address edit screens through separate AddressPresenter
   * instances.
   */
  private Provider<AddressModel> addressModel;

  /**
   * Shared by the message list and message detail screens through separate MessagePresenter
   * instances.
   */
  private Provider<MessageModel> messageModel;

  /**
   * The cash, invest and cashier-desk screens each have their own model; none of these three is
   * read by another activity.
   */
  private Provider<CashModel> cashModel;

  private Provider<InvestModel> investModel;

  private Provider<CashierDeskModel> cashierDeskModel;

  /**
   * One of the four models that also receive dataQuery and userDao besides aniService.
   */
  private Provider<ProductDetailsModel> productDetailsModel;

  private Provider<ProductFilterModel> productFilterModel;

  /**
   * Read by ShopPresenter only; the four shop fragments are built with no model or presenter from
   * this graph.
   */
  private Provider<ShopModel> shopModel;

  /**
   * Provider whose get() creates a new, unseeded builder every time, so each injected HomeActivity
   * gets its own subcomponent and presenters. It is kept as a field so the root map and every
   * subcomponent map point at the same provider object.
   */
  private Provider<ActivityBindingModule_MainActivity.HomeActivitySubcomponent.Builder>
      homeActivityBuilder;

  /**
   * Each activity below follows the same pattern: one provider field per activity class, added to
   * every class-keyed map under that class.
   */
  private Provider<ActivityBindingModule_StartActivity.StartActivitySubcomponent.Builder>
      startActivityBuilder;

  /**
   * Builder provider for UpdateScene, the only activity subcomponent that reads back the instance
   * it was seeded with.
   */
  private Provider<ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent.Builder>
      updateSceneBuilder;

  private Provider<ActivityBindingModule_ValidActivity.ValidActivitySubcomponent.Builder>
      validActivityBuilder;

  private Provider<ActivityBindingModule_AuthActivity.AuthActivitySubcomponent.Builder>
      authActivityBuilder;

  private Provider<ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent.Builder>
      templateActivityBuilder;

  private Provider<ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder>
      settingActivityBuilder;

  /**
   * The login-pass, configure-pay-pass and about builders lead to subcomponents that build a
   * SettingPresenter rather than a presenter of their own type.
   */
  private Provider<ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent.Builder>
      modifyLoginPassBuilder;

  private Provider<ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent.Builder>
      configurePayPassBuilder;

  private Provider<ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent.Builder>
      aboutZalleLiaBuilder;

  private Provider<ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent.Builder>
      resetPayPassBuilder;

  private Provider<ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent.Builder>
      personInfoBuilder;

  private Provider<ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent.Builder>
      modifyUserBuilder;

  /**
   * Declared in the ModifyPhoneOrEmailActivity binding module but stored in the maps under
   * ModifyPhoneActivity.class. The dispatcher matches the injected object's exact runtime class,
   * so only ModifyPhoneActivity instances reach it.
   */
  private Provider<ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent.Builder>
      modifyPhoneBuilder;

  private Provider<ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent.Builder>
      modifyEmailBuilder;

  private Provider<ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent.Builder>
      addressListBuilder;

  private Provider<ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent.Builder>
      addressEditBuilder;

  private Provider<ActivityBindingModule_MessageActivity.MessageActivitySubcomponent.Builder>
      messageBuilder;

  private Provider<ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent.Builder>
      messageDetailBuilder;

  private Provider<ActivityBindingModule_CashActivity.CashActivitySubcomponent.Builder>
      cashBuilder;

  private Provider<ActivityBindingModule_InvestActivity.InvestActivitySubcomponent.Builder>
      investBuilder;

  /**
   * Stored under CashierDesk.class, which is itself the activity type this subcomponent injects.
   */
  private Provider<ActivityBindingModule_CashierDesk.CashierDeskSubcomponent.Builder>
      cashierDeskBuilder;

  private Provider<ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent.Builder>
      productDetailsBuilder;

  /**
   * The cart subcomponent builds a ThirdPresenter over homeModel instead of using a cart-specific
   * model.
   */
  private Provider<ActivityBindingModule_CartActivity.CartActivitySubcomponent.Builder>
      cartBuilder;

  private Provider<ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent.Builder>
      productFilterBuilder;

  /**
   * The shop builder leads to one of the three subcomponents that register their own fragment
   * classes, beside home and auth.
   */
  private Provider<ActivityBindingModule_ShopActivity.ShopActivitySubcomponent.Builder>
      shopBuilder;

  /**
   * Private: only AppComponentBuilder.build creates it, after filling baseNetworkModule and
   * checking application, both of which initialize reads.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Callers must set application before build, since build throws
   * IllegalStateException when it was never set.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new 26-entry map on every call, one entry per activity builder provider, reading the
   * fields when called, so it must run after initialize. The raw Provider casts are needed because
   * Java generics are invariant: a Provider of a specific builder type is not a Provider of
   * AndroidInjector.Factory even though the builder is such a factory. Lookups key on the exact
   * class, so a subclass of a listed activity finds nothing.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(26)
        .put(HomeActivity.class, (Provider) homeActivityBuilder)
        .put(StartActivity.class, (Provider) startActivityBuilder)
        .put(UpdateScene.class, (Provider) updateSceneBuilder)
        .put(ValidActivity.class, (Provider) validActivityBuilder)
        .put(AuthActivity.class, (Provider) authActivityBuilder)
        .put(TemplateActivity.class, (Provider) templateActivityBuilder)
        .put(SettingActivity.class, (Provider) settingActivityBuilder)
        .put(ModifyLoginPassActivity.class, (Provider) modifyLoginPassBuilder)
        .put(ConfigurePayPassActivity.class, (Provider) configurePayPassBuilder)
        .put(AboutZalleLiaActivity.class, (Provider) aboutZalleLiaBuilder)
        .put(ResetPayPassActivity.class, (Provider) resetPayPassBuilder)
        .put(PersonInfoActivity.class, (Provider) personInfoBuilder)
        .put(ModifyUserActivity.class, (Provider) modifyUserBuilder)
        .put(ModifyPhoneActivity.class, (Provider) modifyPhoneBuilder)
        .put(ModifyEmailActivity.class, (Provider) modifyEmailBuilder)
        .put(AddressListActivity.class, (Provider) addressListBuilder)
        .put(AddressEditActivity.class, (Provider) addressEditBuilder)
        .put(MessageActivity.class, (Provider) messageBuilder)
        .put(MessageDetailActivity.class, (Provider) messageDetailBuilder)
        .put(CashActivity.class, (Provider) cashBuilder)
        .put(InvestActivity.class, (Provider) investBuilder)
        .put(CashierDesk.class, (Provider) cashierDeskBuilder)
        .put(ProductDetailsActivity.class, (Provider) productDetailsBuilder)
        .put(CartActivity.class, (Provider) cartBuilder)
        .put(ProductFilterActivity.class, (Provider) productFilterBuilder)
        .put(ShopActivity.class, (Provider) shopBuilder)
        .build();
  }

  /**
   * Dispatcher the application uses for activities. It looks up the activity's class in the map
   * above, gets a new builder from the provider, calls create, which seeds and builds it, and then
   * injects the activity. The string-keyed map is empty, so only class keys are consulted.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        injectorFactories(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Built over the same activity-only map. That map holds no BroadcastReceiver class, so every
   * receiver lookup finds no factory; the service and content-provider dispatchers below behave
   * the same way for their types.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        injectorFactories(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Also over the activity map, which lists no framework Fragment class. Every activity
   * subcomponent except home, auth and shop receives this dispatcher as its framework-fragment
   * injector.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        injectorFactories(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Each of these five methods returns a new dispatcher over a new map on every call; none of them
   * is cached in a field.
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        injectorFactories(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        injectorFactories(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Runs once from the constructor and only assigns fields; no model, database or service object
   * is created until some provider's get() is first called. Order matters for the data providers:
   * each factory's create() captures the provider references it is given at that moment, so a
   * dependency must be assigned before the line that passes it, or the factory would capture the
   * field's still-null value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Each anonymous provider below returns a brand-new builder per get(). No builder is reused
    // between injections, so one builder's seeded instance is never seen by another activity.
    this.homeActivityBuilder =
        new Provider<ActivityBindingModule_MainActivity.HomeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_MainActivity.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.startActivityBuilder =
        new Provider<ActivityBindingModule_StartActivity.StartActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_StartActivity.StartActivitySubcomponent.Builder get() {
            return new StartActivitySubcomponentBuilder();
          }
        };
    this.updateSceneBuilder =
        new Provider<ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent.Builder get() {
            return new UpdateSceneSubcomponentBuilder();
          }
        };
    this.validActivityBuilder =
        new Provider<ActivityBindingModule_ValidActivity.ValidActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ValidActivity.ValidActivitySubcomponent.Builder get() {
            return new ValidActivitySubcomponentBuilder();
          }
        };
    this.authActivityBuilder =
        new Provider<ActivityBindingModule_AuthActivity.AuthActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_AuthActivity.AuthActivitySubcomponent.Builder get() {
            return new AuthActivitySubcomponentBuilder();
          }
        };
    this.templateActivityBuilder =
        new Provider<ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent.Builder get() {
            return new TemplateActivitySubcomponentBuilder();
          }
        };
    this.settingActivityBuilder =
        new Provider<ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder get() {
            return new SettingActivitySubcomponentBuilder();
          }
        };
    this.modifyLoginPassBuilder =
        new Provider<ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ModifyLoginPassActivity
                .ModifyLoginPassActivitySubcomponent.Builder
              get() {
            return new ModifyLoginPassActivitySubcomponentBuilder();
          }
        };
    this.configurePayPassBuilder =
        new Provider<ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ConfigurePayPassActivity
                .ConfigurePayPassActivitySubcomponent.Builder
              get() {
            return new ConfigurePayPassActivitySubcomponentBuilder();
          }
        };
    this.aboutZalleLiaBuilder =
        new Provider<ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_AboutZalleLiaActivity
                .AboutZalleLiaActivitySubcomponent.Builder
              get() {
            return new AboutZalleLiaActivitySubcomponentBuilder();
          }
        };
    this.resetPayPassBuilder =
        new Provider<ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent.Builder
              get() {
            return new ResetPayPassActivitySubcomponentBuilder();
          }
        };
    this.personInfoBuilder =
        new Provider<ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent.Builder
              get() {
            return new PersonInfoActivitySubcomponentBuilder();
          }
        };
    this.modifyUserBuilder =
        new Provider<ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent.Builder
              get() {
            return new ModifyUserActivitySubcomponentBuilder();
          }
        };
    this.modifyPhoneBuilder =
        new Provider<ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ModifyPhoneOrEmailActivity
                .ModifyPhoneActivitySubcomponent.Builder
              get() {
            return new ModifyPhoneActivitySubcomponentBuilder();
          }
        };
    this.modifyEmailBuilder =
        new Provider<ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ModifyEmailActivity
                .ModifyEmailActivitySubcomponent.Builder
              get() {
            return new ModifyEmailActivitySubcomponentBuilder();
          }
        };
    this.addressListBuilder =
        new Provider<ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_AddressListActivity
                .AddressListActivitySubcomponent.Builder
              get() {
            return new AddressListActivitySubcomponentBuilder();
          }
        };
    this.addressEditBuilder =
        new Provider<ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_AddressEditActivity
                .AddressEditActivitySubcomponent.Builder
              get() {
            return new AddressEditActivitySubcomponentBuilder();
          }
        };
    this.messageBuilder =
        new Provider<ActivityBindingModule_MessageActivity.MessageActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_MessageActivity.MessageActivitySubcomponent.Builder get() {
            return new MessageActivitySubcomponentBuilder();
          }
        };
    this.messageDetailBuilder =
        new Provider<ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_MessageDetailActivity
                .MessageDetailActivitySubcomponent.Builder
              get() {
            return new MessageDetailActivitySubcomponentBuilder();
          }
        };
    this.cashBuilder =
        new Provider<ActivityBindingModule_CashActivity.CashActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_CashActivity.CashActivitySubcomponent.Builder get() {
            return new CashActivitySubcomponentBuilder();
          }
        };
    this.investBuilder =
        new Provider<ActivityBindingModule_InvestActivity.InvestActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_InvestActivity.InvestActivitySubcomponent.Builder get() {
            return new InvestActivitySubcomponentBuilder();
          }
        };
    this.cashierDeskBuilder =
        new Provider<ActivityBindingModule_CashierDesk.CashierDeskSubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_CashierDesk.CashierDeskSubcomponent.Builder get() {
            return new CashierDeskSubcomponentBuilder();
          }
        };
    this.productDetailsBuilder =
        new Provider<ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent.Builder
              get() {
            return new ProductDetailsActivitySubcomponentBuilder();
          }
        };
    this.cartBuilder =
        new Provider<ActivityBindingModule_CartActivity.CartActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_CartActivity.CartActivitySubcomponent.Builder get() {
            return new CartActivitySubcomponentBuilder();
          }
        };
    this.productFilterBuilder =
        new Provider<ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ProductFilterActivity
                .ProductFilterActivitySubcomponent.Builder
              get() {
            return new ProductFilterActivitySubcomponentBuilder();
          }
        };
    this.shopBuilder =
        new Provider<ActivityBindingModule_ShopActivity.ShopActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_ShopActivity.ShopActivitySubcomponent.Builder get() {
            return new ShopActivitySubcomponentBuilder();
          }
        };
    // Both network factories wrap the same module instance taken from the builder.
    this.aniService =
        BaseNetworkModule_ProvideAniServiceFactory.create(builder.baseNetworkModule);
    // The DataQuery factory takes no inputs, so it can be assigned before the application
    // provider.
    this.dataQuery =
        DoubleCheck.provider(DBTransactionModule_ProvideDataQueryFactory.create());
    this.apiService =
        BaseNetworkModule_ProvideApiServiceFactory.create(builder.baseNetworkModule);
    // applicationProvider must precede appDatabase, and appDatabase must precede userDao, because
    // each create call captures the field assigned on the line before it.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.appDatabase =
        DoubleCheck.provider(DBTransactionModule_ProvideDbFactory.create(applicationProvider));
    this.userDao =
        DoubleCheck.provider(DBTransactionModule_ProvideUserDaoFactory.create(appDatabase));
    // homeModel comes after all four of its inputs; moving it above any of them would hand its
    // factory a null provider.
    this.homeModel =
        DoubleCheck.provider(
            HomeModel_Factory.create(aniService, dataQuery, apiService, userDao));
    // The start and update models get the two network services only.
    this.startModel =
        DoubleCheck.provider(StartModel_Factory.create(aniService, apiService));
    this.updateModel =
        DoubleCheck.provider(UpdateModel_Factory.create(aniService, apiService));
    this.validModel = DoubleCheck.provider(ValidModel_Factory.create(aniService));
    // authModel receives dataQuery and userDao along with aniService, like settingModel and
    // productDetailsModel further down.
    this.authModel =
        DoubleCheck.provider(AuthModel_Factory.create(aniService, dataQuery, userDao));
    this.templateModel =
        DoubleCheck.provider(TemplateModel_Factory.create(aniService));
    // settingModel is shared by the presenters of SettingActivity, ModifyLoginPassActivity,
    // ConfigurePayPassActivity and AboutZalleLiaActivity.
    this.settingModel =
        DoubleCheck.provider(
            SettingModel_Factory.create(aniService, dataQuery, userDao));
    // The remaining single-input models depend only on aniService, so their order among themselves
    // does not matter.
    this.resetPayPassModel =
        DoubleCheck.provider(ResetPayPassModel_Factory.create(aniService));
    this.personInfoModel =
        DoubleCheck.provider(PersonInfoModel_Factory.create(aniService));
    this.addressModel = DoubleCheck.provider(AddressModel_Factory.create(aniService));
    this.messageModel = DoubleCheck.provider(MessageModel_Factory.create(aniService));
    this.cashModel = DoubleCheck.provider(CashModel_Factory.create(aniService));
    this.investModel = DoubleCheck.provider(InvestModel_Factory.create(aniService));
    this.cashierDeskModel =
        DoubleCheck.provider(CashierDeskModel_Factory.create(aniService));
    this.productDetailsModel =
        DoubleCheck.provider(
            ProductDetailsModel_Factory.create(aniService, dataQuery, userDao));
    this.productFilterModel =
        DoubleCheck.provider(ProductFilterModel_Factory.create(aniService));
    this.shopModel = DoubleCheck.provider(ShopModel_Factory.create(aniService));
  }

  /**
   * Called with the application; delegates to injectAniApplication, which fills the fields and
   * returns the same instance.
   */
  @Override
  public void inject(AniApplication aniApplication) {
    injectAniApplication(aniApplication);
  }

  /**
   * Sets all five dispatchers on the application, each a fresh object over a fresh copy of the
   * activity map. injectSetInjected runs last, so the application is marked as injected only after
   * every injector field has been filled.
   */
  private AniApplication injectAniApplication(AniApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Collects the component's inputs; build validates them and constructs the component.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * No setter in this builder assigns it, so build creates a new BaseNetworkModule with its
     * no-argument constructor the first time it runs.
     */
    private BaseNetworkModule baseNetworkModule;

    /**
     * Required input. application() rejects null with a NullPointerException, and build rejects a
     * value that was never set with an IllegalStateException.
     */
    private Application application;

    /**
     * Returns this so calls can be chained; a second call replaces the earlier application.
     */
    @Override
    public AppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Each call constructs a new component, so calling build twice yields two graphs with separate
     * memoized singletons but the same BaseNetworkModule and Application objects.
     */
    @Override
    public AppComponent build() {
      if (baseNetworkModule == null) {
        this.baseNetworkModule = new BaseNetworkModule();
      }
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Seed-then-build builder for HomeActivity. The dispatcher calls create(instance), which runs
   * seedInstance and then build; build refuses to run until a HomeActivity has been seeded.
   */
  private final class HomeActivitySubcomponentBuilder
      extends ActivityBindingModule_MainActivity.HomeActivitySubcomponent.Builder {
    /**
     * Only checked for null in build; the subcomponent never reads it back.
     */
    private HomeActivity homeActivity;

    @Override
    public ActivityBindingModule_MainActivity.HomeActivitySubcomponent build() {
      if (homeActivity == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with a NullPointerException, so build's check can fail only when seedInstance
     * was never called.
     */
    @Override
    public void seedInstance(HomeActivity arg0) {
      this.homeActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Per-HomeActivity graph: memoized presenters over the root's homeModel, a fresh-builder
   * provider for each of five fragment classes, and memoized HomeFragment and SecondFragment
   * instances. Its maps extend the root's 26 activity entries with those five fragment classes,
   * giving 31.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityBindingModule_MainActivity.HomeActivitySubcomponent {
    /**
     * Fragment builder providers; as at the root, each get() returns a new, unseeded builder.
     */
    private Provider<HomeModule_HomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentBuilder;

    private Provider<HomeModule_SecondFragment.SecondFragmentSubcomponent.Builder>
        secondFragmentBuilder;

    private Provider<HomeModule_ThirdFragment.ThirdFragmentSubcomponent.Builder>
        thirdFragmentBuilder;

    private Provider<HomeModule_ForthFragment.ForthFragmentSubcomponent.Builder>
        forthFragmentBuilder;

    private Provider<HomeModule_FifthFragment.MeFragmentSubcomponent.Builder> meFragmentBuilder;

    /**
     * One HomePresenter per HomeActivity subcomponent, set on the activity as its presenter.
     */
    private Provider<HomePresenter> homePresenterProvider;

    /**
     * Provider form of the 31-entry map, used only to create dispatchingInjector. Its entries are
     * fixed when initialize builds it.
     */
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>
        injectorFactoriesProvider;

    /**
     * Factory for child-fragment dispatchers, handed to the HomeFragment and SecondFragment
     * factories instead of a ready-made injector.
     */
    private DispatchingAndroidInjector_Factory dispatchingInjector;

    /**
     * Memoized, so repeated injections through the same subcomponent return a single HomeFragment.
     */
    private Provider<HomeFragment> homeFragmentProvider;

    /**
     * Memoized index presenter read both by the HomeFragment factory and by
     * HomeFragmentSubcomponentImpl, so both paths give the fragment the same object.
     */
    private Provider<HomeIndexPresenterIML> homeIndexPresenterIMLProvider;

    private Provider<SecondFragment> secondFragmentProvider;

    private Provider<SecondPresenter> secondPresenterProvider;

    /**
     * This ThirdPresenter is distinct from the one the cart subcomponent builds, though both wrap
     * the root's single homeModel.
     */
    private Provider<ThirdPresenter> thirdPresenterProvider;

    private Provider<ForthPresenter> forthPresenterProvider;

    private Provider<MePresenterIml> mePresenterImlProvider;

    /**
     * Runs initialize, which must complete before inject, because injection reads every field it
     * assigns.
     */
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder homeActivitySubcomponentBuilder) {
      initialize(homeActivitySubcomponentBuilder);
    }

    /**
     * Builds a new 31-entry map per call: the root's 26 activity builders, read through
     * DaggerAppComponent.this, plus the five home fragment builders. A fragment looked up through
     * this subcomponent therefore resolves for those five classes, which the root map alone would
     * not list.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(31)
          .put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivityBuilder)
          .put(StartActivity.class, (Provider) DaggerAppComponent.this.startActivityBuilder)
          .put(UpdateScene.class, (Provider) DaggerAppComponent.this.updateSceneBuilder)
          .put(ValidActivity.class, (Provider) DaggerAppComponent.this.validActivityBuilder)
          .put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivityBuilder)
          .put(TemplateActivity.class, (Provider) DaggerAppComponent.this.templateActivityBuilder)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivityBuilder)
          .put(
              ModifyLoginPassActivity.class,
              (Provider) DaggerAppComponent.this.modifyLoginPassBuilder)
          .put(
              ConfigurePayPassActivity.class,
              (Provider) DaggerAppComponent.this.configurePayPassBuilder)
          .put(AboutZalleLiaActivity.class, (Provider) DaggerAppComponent.this.aboutZalleLiaBuilder)
          .put(ResetPayPassActivity.class, (Provider) DaggerAppComponent.this.resetPayPassBuilder)
          .put(PersonInfoActivity.class, (Provider) DaggerAppComponent.this.personInfoBuilder)
          .put(ModifyUserActivity.class, (Provider) DaggerAppComponent.this.modifyUserBuilder)
          .put(ModifyPhoneActivity.class, (Provider) DaggerAppComponent.this.modifyPhoneBuilder)
          .put(ModifyEmailActivity.class, (Provider) DaggerAppComponent.this.modifyEmailBuilder)
          .put(AddressListActivity.class, (Provider) DaggerAppComponent.this.addressListBuilder)
          .put(AddressEditActivity.class, (Provider) DaggerAppComponent.this.addressEditBuilder)
          .put(MessageActivity.class, (Provider) DaggerAppComponent.this.messageBuilder)
          .put(MessageDetailActivity.class, (Provider) DaggerAppComponent.this.messageDetailBuilder)
          .put(CashActivity.class, (Provider) DaggerAppComponent.this.cashBuilder)
          .put(InvestActivity.class, (Provider) DaggerAppComponent.this.investBuilder)
          .put(CashierDesk.class, (Provider) DaggerAppComponent.this.cashierDeskBuilder)
          .put(
              ProductDetailsActivity.class, (Provider) DaggerAppComponent.this.productDetailsBuilder)
          .put(CartActivity.class, (Provider) DaggerAppComponent.this.cartBuilder)
          .put(
              ProductFilterActivity.class, (Provider) DaggerAppComponent.this.productFilterBuilder)
          .put(ShopActivity.class, (Provider) DaggerAppComponent.this.shopBuilder)
          .put(HomeFragment.class, (Provider) homeFragmentBuilder)
          .put(SecondFragment.class, (Provider) secondFragmentBuilder)
          .put(ThirdFragment.class, (Provider) thirdFragmentBuilder)
          .put(ForthFragment.class, (Provider) forthFragmentBuilder)
          .put(MeFragment.class, (Provider) meFragmentBuilder)
          .build();
    }

    /**
     * Support-library dispatcher over that map. It is set on HomeActivity as its support fragment
     * injector and on each home fragment as its child fragment injector; a new dispatcher and map
     * are made per call.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Same entries typed for framework android.app.Fragment, set on HomeActivity as its framework
     * fragment injector.
     */
    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Assigns fields in dependency order: fragment builder providers before the map that captures
     * them, the map before dispatchingInjector, and each presenter provider before the fragment
     * provider that takes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivitySubcomponentBuilder homeActivitySubcomponentBuilder) {

      this.homeFragmentBuilder =
          new Provider<HomeModule_HomeFragment.HomeFragmentSubcomponent.Builder>() {
            @Override
            public HomeModule_HomeFragment.HomeFragmentSubcomponent.Builder get() {
              return new HomeFragmentSubcomponentBuilder();
            }
          };
      this.secondFragmentBuilder =
          new Provider<HomeModule_SecondFragment.SecondFragmentSubcomponent.Builder>() {
            @Override
            public HomeModule_SecondFragment.SecondFragmentSubcomponent.Builder get() {
              return new SecondFragmentSubcomponentBuilder();
            }
          };
      this.thirdFragmentBuilder =
          new Provider<HomeModule_ThirdFragment.ThirdFragmentSubcomponent.Builder>() {
            @Override
            public HomeModule_ThirdFragment.ThirdFragmentSubcomponent.Builder get() {
              return new ThirdFragmentSubcomponentBuilder();
            }
          };
      this.forthFragmentBuilder =
          new Provider<HomeModule_ForthFragment.ForthFragmentSubcomponent.Builder>() {
            @Override
            public HomeModule_ForthFragment.ForthFragmentSubcomponent.Builder get() {
              return new ForthFragmentSubcomponentBuilder();
            }
          };
      this.meFragmentBuilder =
          new Provider<HomeModule_FifthFragment.MeFragmentSubcomponent.Builder>() {
            @Override
            public HomeModule_FifthFragment.MeFragmentSubcomponent.Builder get() {
              return new MeFragmentSubcomponentBuilder();
            }
          };
      // Memoized over the root's homeModel, so every read of the home presenter within this
      // subcomponent returns one object.
      this.homePresenterProvider =
          DoubleCheck.provider(HomePresenter_Factory.create((Provider) DaggerAppComponent.this.homeModel));
      // Same 31 entries as injectorFactories, but as a map provider whose values are the provider
      // fields as they stand at this moment; it therefore must come after the five fragment
      // builder assignments above.
      this.injectorFactoriesProvider =
          MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(31)
              .put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivityBuilder)
              .put(StartActivity.class, (Provider) DaggerAppComponent.this.startActivityBuilder)
              .put(UpdateScene.class, (Provider) DaggerAppComponent.this.updateSceneBuilder)
              .put(ValidActivity.class, (Provider) DaggerAppComponent.this.validActivityBuilder)
              .put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivityBuilder)
              .put(TemplateActivity.class, (Provider) DaggerAppComponent.this.templateActivityBuilder)
              .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivityBuilder)
              .put(
                  ModifyLoginPassActivity.class,
                  (Provider) DaggerAppComponent.this.modifyLoginPassBuilder)
              .put(
                  ConfigurePayPassActivity.class,
                  (Provider) DaggerAppComponent.this.configurePayPassBuilder)
              .put(
                  AboutZalleLiaActivity.class,
                  (Provider) DaggerAppComponent.this.aboutZalleLiaBuilder)
              .put(
                  ResetPayPassActivity.class,
                  (Provider) DaggerAppComponent.this.resetPayPassBuilder)
              .put(PersonInfoActivity.class, (Provider) DaggerAppComponent.this.personInfoBuilder)
              .put(ModifyUserActivity.class, (Provider) DaggerAppComponent.this.modifyUserBuilder)
              .put(ModifyPhoneActivity.class, (Provider) DaggerAppComponent.this.modifyPhoneBuilder)
              .put(ModifyEmailActivity.class, (Provider) DaggerAppComponent.this.modifyEmailBuilder)
              .put(AddressListActivity.class, (Provider) DaggerAppComponent.this.addressListBuilder)
              .put(AddressEditActivity.class, (Provider) DaggerAppComponent.this.addressEditBuilder)
              .put(MessageActivity.class, (Provider) DaggerAppComponent.this.messageBuilder)
              .put(
                  MessageDetailActivity.class,
                  (Provider) DaggerAppComponent.this.messageDetailBuilder)
              .put(CashActivity.class, (Provider) DaggerAppComponent.this.cashBuilder)
              .put(InvestActivity.class, (Provider) DaggerAppComponent.this.investBuilder)
              .put(CashierDesk.class, (Provider) DaggerAppComponent.this.cashierDeskBuilder)
              .put(
                  ProductDetailsActivity.class,
                  (Provider) DaggerAppComponent.this.productDetailsBuilder)
              .put(CartActivity.class, (Provider) DaggerAppComponent.this.cartBuilder)
              .put(
                  ProductFilterActivity.class,
                  (Provider) DaggerAppComponent.this.productFilterBuilder)
              .put(ShopActivity.class, (Provider) DaggerAppComponent.this.shopBuilder)
              .put(HomeFragment.class, (Provider) homeFragmentBuilder)
              .put(SecondFragment.class, (Provider) secondFragmentBuilder)
              .put(ThirdFragment.class, (Provider) thirdFragmentBuilder)
              .put(ForthFragment.class, (Provider) forthFragmentBuilder)
              .put(MeFragment.class, (Provider) meFragmentBuilder)
              .build();
      // Factory that builds a dispatcher from the map provider and an empty string-keyed map. It
      // is not wrapped in DoubleCheck, unlike the fragment providers that receive it.
      this.dispatchingInjector =
          DispatchingAndroidInjector_Factory.create(
              (Provider) injectorFactoriesProvider,
              (Provider) MapFactory.<String, AndroidInjector.Factory<?>>emptyMapProvider());
      // Must precede homeFragmentProvider, whose factory captures it.
      this.homeIndexPresenterIMLProvider =
          DoubleCheck.provider(
              HomeIndexPresenterIML_Factory.create((Provider) DaggerAppComponent.this.homeModel));
      // HomeFragment is built by its factory from the dispatcher factory and the index presenter
      // provider; DoubleCheck keeps the first instance for the life of this subcomponent.
      this.homeFragmentProvider =
          DoubleCheck.provider(
              HomeFragment_Factory.create(
                  dispatchingInjector,
                  (Provider) homeIndexPresenterIMLProvider));
      // Presenter first, then the SecondFragment provider that captures it, mirroring the
      // HomeFragment pair above.
      this.secondPresenterProvider =
          DoubleCheck.provider(
              SecondPresenter_Factory.create((Provider) DaggerAppComponent.this.homeModel));
      this.secondFragmentProvider =
          DoubleCheck.provider(
              SecondFragment_Factory.create(
                  dispatchingInjector,
                  (Provider) secondPresenterProvider));
      // The third, forth and me presenters are memoized but have no fragment provider; those
      // fragments are created as new objects in injectHomeActivity.
      this.thirdPresenterProvider =
          DoubleCheck.provider(
              ThirdPresenter_Factory.create((Provider) DaggerAppComponent.this.homeModel));
      this.forthPresenterProvider =
          DoubleCheck.provider(
              ForthPresenter_Factory.create((Provider) DaggerAppComponent.this.homeModel));
      this.mePresenterImlProvider =
          DoubleCheck.provider(
              MePresenterIml_Factory.create((Provider) DaggerAppComponent.this.homeModel));
    }

    /**
     * Called by the dispatcher right after build, so each new subcomponent performs one
     * HomeActivity injection.
     */
    @Override
    public void inject(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    /**
     * Member-injects a ThirdFragment with a fresh child dispatcher and the memoized
     * ThirdPresenter. Both injectHomeActivity and ThirdFragmentSubcomponentImpl call it, so
     * whichever path runs, the fragment receives the same presenter object.
     */
    private ThirdFragment injectThirdFragment(ThirdFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ThirdFragment_MembersInjector.injectMPresenter(instance, thirdPresenterProvider.get());
      return instance;
    }

    /**
     * Same pattern as the third fragment, using the memoized ForthPresenter.
     */
    private ForthFragment injectForthFragment(ForthFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ForthFragment_MembersInjector.injectMPresenter(instance, forthPresenterProvider.get());
      return instance;
    }

    /**
     * Same pattern for MeFragment, using MePresenterIml.
     */
    private MeFragment injectMeFragment(MeFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MeFragment_MembersInjector.injectMPresenter(instance, mePresenterImlProvider.get());
      return instance;
    }

    /**
     * Order: fragment injectors, then the presenter, then the five fragments. HomeFragment and
     * SecondFragment come from memoized providers, while the third, forth and me fragments are new
     * objects made here and member-injected before being set on the activity.
     */
    @SuppressWarnings("unchecked")
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
      HomeActivity_MembersInjector.injectFrag(instance, homeFragmentProvider.get());
      HomeActivity_MembersInjector.injectFrag1(instance, secondFragmentProvider.get());
      // newThirdFragment makes the instance without its members; injectThirdFragment fills them
      // before the activity receives it. The next two lines do the same for the forth and me
      // fragments.
      HomeActivity_MembersInjector.injectFrag2(instance, injectThirdFragment(ThirdFragment_Factory.newThirdFragment()));
      HomeActivity_MembersInjector.injectFrag3(instance, injectForthFragment(ForthFragment_Factory.newForthFragment()));
      HomeActivity_MembersInjector.injectFrag4(instance, injectMeFragment(MeFragment_Factory.newMeFragment()));
      return instance;
    }

    /**
     * Builder for the HomeFragment subcomponent, used when a HomeFragment is dispatched through
     * this subcomponent's map.
     */
    private final class HomeFragmentSubcomponentBuilder
        extends HomeModule_HomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment homeFragment;

      @Override
      public HomeModule_HomeFragment.HomeFragmentSubcomponent build() {
        if (homeFragment == null) {
          throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeFragment arg0) {
        this.homeFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Holds no state and ignores the builder it is given; injection reads the enclosing
     * HomeActivity subcomponent's providers, so the fragment gets that activity's presenters.
     */
    private final class HomeFragmentSubcomponentImpl
        implements HomeModule_HomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder homeFragmentSubcomponentBuilder) {}

      @Override
      public void inject(HomeFragment arg0) {
        injectHomeFragment(arg0);
      }

      private HomeFragment injectHomeFragment(HomeFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        // The cast narrows to the contract type injectMPresenter takes. The object is the memoized
        // HomeIndexPresenterIML, the same one passed to HomeFragment's factory.
        HomeFragment_MembersInjector.injectMPresenter(
            instance, (HomeContract.HomeIndexPresenter) homeIndexPresenterIMLProvider.get());
        return instance;
      }
    }

    /**
     * SecondFragment builder; like the others, build refuses to run without a seeded instance.
     */
    private final class SecondFragmentSubcomponentBuilder
        extends HomeModule_SecondFragment.SecondFragmentSubcomponent.Builder {
      private SecondFragment secondFragment;

      @Override
      public HomeModule_SecondFragment.SecondFragmentSubcomponent build() {
        if (secondFragment == null) {
          throw new IllegalStateException(SecondFragment.class.getCanonicalName() + " must be set");
        }
        return new SecondFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SecondFragment arg0) {
        this.secondFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Stateless; inject sets the child dispatcher and the memoized SecondPresenter, cast to
     * HomeContract.ClassPresenter.
     */
    private final class SecondFragmentSubcomponentImpl
        implements HomeModule_SecondFragment.SecondFragmentSubcomponent {
      private SecondFragmentSubcomponentImpl(SecondFragmentSubcomponentBuilder secondFragmentSubcomponentBuilder) {}

      @Override
      public void inject(SecondFragment arg0) {
        injectSecondFragment(arg0);
      }

      private SecondFragment injectSecondFragment(SecondFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        SecondFragment_MembersInjector.injectMPresenter(
            instance, (HomeContract.ClassPresenter) secondPresenterProvider.get());
        return instance;
      }
    }

    /**
     * The third, forth and me fragment subcomponents below delegate to the activity-level inject
     * methods, so their presenters match the ones set during injectHomeActivity.
     */
    private final class ThirdFragmentSubcomponentBuilder
        extends HomeModule_ThirdFragment.ThirdFragmentSubcomponent.Builder {
      private ThirdFragment thirdFragment;

      @Override
      public HomeModule_ThirdFragment.ThirdFragmentSubcomponent build() {
        if (thirdFragment == null) {
          throw new IllegalStateException(ThirdFragment.class.getCanonicalName() + " must be set");
        }
        return new ThirdFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ThirdFragment arg0) {
        this.thirdFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Delegates to the enclosing injectThirdFragment. Re-injecting a fragment already filled by
     * injectHomeActivity sets the same presenter again along with a new child dispatcher.
     */
    private final class ThirdFragmentSubcomponentImpl
        implements HomeModule_ThirdFragment.ThirdFragmentSubcomponent {
      private ThirdFragmentSubcomponentImpl(ThirdFragmentSubcomponentBuilder thirdFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ThirdFragment arg0) {
        injectThirdFragment(arg0);
      }
    }

    private final class ForthFragmentSubcomponentBuilder
        extends HomeModule_ForthFragment.ForthFragmentSubcomponent.Builder {
      private ForthFragment forthFragment;

      @Override
      public HomeModule_ForthFragment.ForthFragmentSubcomponent build() {
        if (forthFragment == null) {
          throw new IllegalStateException(ForthFragment.class.getCanonicalName() + " must be set");
        }
        return new ForthFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ForthFragment arg0) {
        this.forthFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Delegates to the enclosing injectForthFragment, with the same effect on re-injection.
     */
    private final class ForthFragmentSubcomponentImpl
        implements HomeModule_ForthFragment.ForthFragmentSubcomponent {
      private ForthFragmentSubcomponentImpl(ForthFragmentSubcomponentBuilder forthFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ForthFragment arg0) {
        injectForthFragment(arg0);
      }
    }

    /**
     * Bound in the FifthFragment module slot but builds for MeFragment; the maps store it under
     * MeFragment.class.
     */
    private final class MeFragmentSubcomponentBuilder
        extends HomeModule_FifthFragment.MeFragmentSubcomponent.Builder {
      private MeFragment meFragment;

      @Override
      public HomeModule_FifthFragment.MeFragmentSubcomponent build() {
        if (meFragment == null) {
          throw new IllegalStateException(MeFragment.class.getCanonicalName() + " must be set");
        }
        return new MeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MeFragment arg0) {
        this.meFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Delegates to injectMeFragment, so MeFragment gets MePresenterIml on both injection paths.
     */
    private final class MeFragmentSubcomponentImpl
        implements HomeModule_FifthFragment.MeFragmentSubcomponent {
      private MeFragmentSubcomponentImpl(MeFragmentSubcomponentBuilder meFragmentSubcomponentBuilder) {}

      @Override
      public void inject(MeFragment arg0) {
        injectMeFragment(arg0);
      }
    }
  }

  /**
   * Builder for StartActivity; the seeded instance is checked in build and not read afterwards.
   */
  private final class StartActivitySubcomponentBuilder
      extends ActivityBindingModule_StartActivity.StartActivitySubcomponent.Builder {
    private StartActivity startActivity;

    @Override
    public ActivityBindingModule_StartActivity.StartActivitySubcomponent build() {
      if (startActivity == null) {
        throw new IllegalStateException(StartActivity.class.getCanonicalName() + " must be set");
      }
      return new StartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartActivity arg0) {
      this.startActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Start subcomponent: one memoized StartContract.Presenter over the root's startModel, and
   * fragment dispatchers built over the root's activity-only map.
   */
  private final class StartActivitySubcomponentImpl
      implements ActivityBindingModule_StartActivity.StartActivitySubcomponent {
    /**
     * Kept as the raw factory so it can be wrapped once in DoubleCheck below; calling get() on it
     * directly would make a new presenter each time.
     */
    private StartPresenter_Factory startPresenterProvider;

    private Provider<StartContract.Presenter> presenterProvider;

    private StartActivitySubcomponentImpl(StartActivitySubcomponentBuilder startActivitySubcomponentBuilder) {
      initialize(startActivitySubcomponentBuilder);
    }

    /**
     * Child-fragment dispatcher over the root's 26-entry map, which contains no fragment class, so
     * any fragment dispatched through it finds no factory. The same holds for every activity
     * subcomponent below that calls DaggerAppComponent.this.injectorFactories().
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final StartActivitySubcomponentBuilder startActivitySubcomponentBuilder) {
      // Factory first, then the memoized wrapper; swapping these two lines would make the wrapper
      // capture a null.
      this.startPresenterProvider =
          StartPresenter_Factory.create((Provider) DaggerAppComponent.this.startModel);
      this.presenterProvider = DoubleCheck.provider((Provider) startPresenterProvider);
    }

    @Override
    public void inject(StartActivity arg0) {
      injectStartActivity(arg0);
    }

    /**
     * Support injector from this subcomponent and framework injector from the root, both over
     * activity-only maps, then the memoized presenter.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, presenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for UpdateScene; the subcomponent reads its seeded instance back to build
   * RxPermissions.
   */
  private final class UpdateSceneSubcomponentBuilder
      extends ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent.Builder {
    private UpdateScene updateScene;

    @Override
    public ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent build() {
      if (updateScene == null) {
        throw new IllegalStateException(UpdateScene.class.getCanonicalName() + " must be set");
      }
      return new UpdateSceneSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UpdateScene arg0) {
      this.updateScene = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Update subcomponent: a memoized presenter over updateModel and a memoized RxPermissions tied
   * to the seeded UpdateScene.
   */
  private final class UpdateSceneSubcomponentImpl
      implements ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent {
    /**
     * Raw factory kept so it can be wrapped once; same arrangement as the start subcomponent.
     */
    private UpdatePresenter_Factory updatePresenterProvider;

    private Provider<UpdateContract.Presenter> presenterProvider;

    /**
     * Provider returning the exact UpdateScene passed to seedInstance; it exists only to feed the
     * RxPermissions factory.
     */
    private Provider<UpdateScene> arg0Provider;

    /**
     * One RxPermissions per UpdateScene subcomponent, built from that activity on the first get().
     */
    private Provider<RxPermissions> rxPermissionsProvider;

    private UpdateSceneSubcomponentImpl(UpdateSceneSubcomponentBuilder updateSceneSubcomponentBuilder) {
      initialize(updateSceneSubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UpdateSceneSubcomponentBuilder updateSceneSubcomponentBuilder) {
      this.updatePresenterProvider =
          UpdatePresenter_Factory.create((Provider) DaggerAppComponent.this.updateModel);
      this.presenterProvider = DoubleCheck.provider((Provider) updatePresenterProvider);
      // Reads the builder's updateScene, which build has already checked is not null.
      this.arg0Provider = InstanceFactory.create(updateSceneSubcomponentBuilder.updateScene);
      // Created after arg0Provider, which its factory captures.
      this.rxPermissionsProvider =
          DoubleCheck.provider(UpdateModule_RxPermissionsFactory.create(arg0Provider));
    }

    @Override
    public void inject(UpdateScene arg0) {
      injectUpdateScene(arg0);
    }

    /**
     * Sets the RxPermissions after the presenter; both are memoized, so a repeated inject through
     * this subcomponent passes the same objects.
     */
    private UpdateScene injectUpdateScene(UpdateScene instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
      UpdateScene_MembersInjector.injectPermissionAsk(instance, rxPermissionsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ValidActivity, with the same seed-then-build check as every activity builder here.
   */
  private final class ValidActivitySubcomponentBuilder
      extends ActivityBindingModule_ValidActivity.ValidActivitySubcomponent.Builder {
    private ValidActivity validActivity;

    @Override
    public ActivityBindingModule_ValidActivity.ValidActivitySubcomponent build() {
      if (validActivity == null) {
        throw new IllegalStateException(ValidActivity.class.getCanonicalName() + " must be set");
      }
      return new ValidActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValidActivity arg0) {
      this.validActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Valid subcomponent: a single memoized ValidPresenter over validModel, which itself depends
   * only on aniService.
   */
  private final class ValidActivitySubcomponentImpl
      implements ActivityBindingModule_ValidActivity.ValidActivitySubcomponent {
    private Provider<ValidPresenter> validPresenterProvider;

    private ValidActivitySubcomponentImpl(ValidActivitySubcomponentBuilder validActivitySubcomponentBuilder) {
      initialize(validActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ValidActivitySubcomponentBuilder validActivitySubcomponentBuilder) {
      this.validPresenterProvider =
          DoubleCheck.provider(ValidPresenter_Factory.create((Provider) DaggerAppComponent.this.validModel));
    }

    @Override
    public void inject(ValidActivity arg0) {
      injectValidActivity(arg0);
    }

    private ValidActivity injectValidActivity(ValidActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, validPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AuthActivity.
   */
  private final class AuthActivitySubcomponentBuilder
      extends ActivityBindingModule_AuthActivity.AuthActivitySubcomponent.Builder {
    private AuthActivity authActivity;

    @Override
    public ActivityBindingModule_AuthActivity.AuthActivitySubcomponent build() {
      if (authActivity == null) {
        throw new IllegalStateException(AuthActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthActivity arg0) {
      this.authActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Auth subcomponent: a memoized AuthPresenter plus four fragment builder providers. Its
   * fragments are created anew on every getter call and receive only a child fragment injector.
   */
  private final class AuthActivitySubcomponentImpl
      implements ActivityBindingModule_AuthActivity.AuthActivitySubcomponent {
    /**
     * Declared in the HomeFragment slot of the auth module but builds for LoginFragment; the
     * second, third and fourth slots build for the register, configure-pass and reset fragments.
     */
    private Provider<AuthModule_HomeFragment.LoginFragmentSubcomponent.Builder>
        loginFragmentBuilder;

    private Provider<AuthModule_SecondFragment.RegisterFragmentSubcomponent.Builder>
        registerFragmentBuilder;

    private Provider<AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent.Builder>
        configurePassFragmentBuilder;

    private Provider<AuthModule_ForthFragment.ResetFragmentSubcomponent.Builder>
        resetFragmentBuilder;

    /**
     * The only memoized object in this subcomponent.
     */
    private Provider<AuthPresenter> authPresenterProvider;

    private AuthActivitySubcomponentImpl(AuthActivitySubcomponentBuilder authActivitySubcomponentBuilder) {
      initialize(authActivitySubcomponentBuilder);
    }

    /**
     * Fresh 30-entry map: the 26 activities plus the four auth fragment classes.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(30)
          .put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivityBuilder)
          .put(StartActivity.class, (Provider) DaggerAppComponent.this.startActivityBuilder)
          .put(UpdateScene.class, (Provider) DaggerAppComponent.this.updateSceneBuilder)
          .put(ValidActivity.class, (Provider) DaggerAppComponent.this.validActivityBuilder)
          .put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivityBuilder)
          .put(TemplateActivity.class, (Provider) DaggerAppComponent.this.templateActivityBuilder)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivityBuilder)
          .put(
              ModifyLoginPassActivity.class,
              (Provider) DaggerAppComponent.this.modifyLoginPassBuilder)
          .put(
              ConfigurePayPassActivity.class,
              (Provider) DaggerAppComponent.this.configurePayPassBuilder)
          .put(AboutZalleLiaActivity.class, (Provider) DaggerAppComponent.this.aboutZalleLiaBuilder)
          .put(ResetPayPassActivity.class, (Provider) DaggerAppComponent.this.resetPayPassBuilder)
          .put(PersonInfoActivity.class, (Provider) DaggerAppComponent.this.personInfoBuilder)
          .put(ModifyUserActivity.class, (Provider) DaggerAppComponent.this.modifyUserBuilder)
          .put(ModifyPhoneActivity.class, (Provider) DaggerAppComponent.this.modifyPhoneBuilder)
          .put(ModifyEmailActivity.class, (Provider) DaggerAppComponent.this.modifyEmailBuilder)
          .put(AddressListActivity.class, (Provider) DaggerAppComponent.this.addressListBuilder)
          .put(AddressEditActivity.class, (Provider) DaggerAppComponent.this.addressEditBuilder)
          .put(MessageActivity.class, (Provider) DaggerAppComponent.this.messageBuilder)
          .put(MessageDetailActivity.class, (Provider) DaggerAppComponent.this.messageDetailBuilder)
          .put(CashActivity.class, (Provider) DaggerAppComponent.this.cashBuilder)
          .put(InvestActivity.class, (Provider) DaggerAppComponent.this.investBuilder)
          .put(CashierDesk.class, (Provider) DaggerAppComponent.this.cashierDeskBuilder)
          .put(
              ProductDetailsActivity.class, (Provider) DaggerAppComponent.this.productDetailsBuilder)
          .put(CartActivity.class, (Provider) DaggerAppComponent.this.cartBuilder)
          .put(
              ProductFilterActivity.class, (Provider) DaggerAppComponent.this.productFilterBuilder)
          .put(ShopActivity.class, (Provider) DaggerAppComponent.this.shopBuilder)
          .put(LoginFragment.class, (Provider) loginFragmentBuilder)
          .put(RegisterFragment.class, (Provider) registerFragmentBuilder)
          .put(ConfigurePassFragment.class, (Provider) configurePassFragmentBuilder)
          .put(ResetFragment.class, (Provider) resetFragmentBuilder)
          .build();
    }

    /**
     * Support dispatcher over that map, used both as AuthActivity's support injector and as each
     * auth fragment's child injector.
     */
    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Framework-fragment form of the same map, set on AuthActivity.
     */
    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Each call creates and member-injects a new LoginFragment; nothing caches it, so two calls
     * give two fragments. The next three getters work the same way.
     */
    private LoginFragment getLoginFragment() {
      return injectLoginFragment(LoginFragment_Factory.newLoginFragment());
    }

    private RegisterFragment getRegisterFragment() {
      return injectRegisterFragment(RegisterFragment_Factory.newRegisterFragment());
    }

    private ConfigurePassFragment getConfigurePassFragment() {
      return injectConfigurePassFragment(ConfigurePassFragment_Factory.newConfigurePassFragment());
    }

    private ResetFragment getResetFragment() {
      return injectResetFragment(ResetFragment_Factory.newResetFragment());
    }

    /**
     * Unlike home and shop, no map provider or dispatcher factory is built here; injectorFactories
     * reads the builder fields each time it runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthActivitySubcomponentBuilder authActivitySubcomponentBuilder) {
      this.loginFragmentBuilder =
          new Provider<AuthModule_HomeFragment.LoginFragmentSubcomponent.Builder>() {
            @Override
            public AuthModule_HomeFragment.LoginFragmentSubcomponent.Builder get() {
              return new LoginFragmentSubcomponentBuilder();
            }
          };
      this.registerFragmentBuilder =
          new Provider<AuthModule_SecondFragment.RegisterFragmentSubcomponent.Builder>() {
            @Override
            public AuthModule_SecondFragment.RegisterFragmentSubcomponent.Builder get() {
              return new RegisterFragmentSubcomponentBuilder();
            }
          };
      this.configurePassFragmentBuilder =
          new Provider<AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent.Builder>() {
            @Override
            public AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent.Builder get() {
              return new ConfigurePassFragmentSubcomponentBuilder();
            }
          };
      this.resetFragmentBuilder =
          new Provider<AuthModule_ForthFragment.ResetFragmentSubcomponent.Builder>() {
            @Override
            public AuthModule_ForthFragment.ResetFragmentSubcomponent.Builder get() {
              return new ResetFragmentSubcomponentBuilder();
            }
          };
      // Memoized over the root's authModel, which also holds dataQuery and userDao.
      this.authPresenterProvider =
          DoubleCheck.provider(AuthPresenter_Factory.create((Provider) DaggerAppComponent.this.authModel));
    }

    @Override
    public void inject(AuthActivity arg0) {
      injectAuthActivity(arg0);
    }

    /**
     * Sets only the child fragment injector; these four auth fragments get no presenter from this
     * graph.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private ConfigurePassFragment injectConfigurePassFragment(ConfigurePassFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    private ResetFragment injectResetFragment(ResetFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Sets four freshly created fragments after the presenter; each passes through its inject
     * method before the activity receives it, so a repeat injection replaces them with new
     * objects.
     */
    @SuppressWarnings("unchecked")
    private AuthActivity injectAuthActivity(AuthActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, authPresenterProvider.get());
      AuthActivity_MembersInjector.injectLfrag(instance, getLoginFragment());
      AuthActivity_MembersInjector.injectRfrag(instance, getRegisterFragment());
      AuthActivity_MembersInjector.injectCfrag(instance, getConfigurePassFragment());
      AuthActivity_MembersInjector.injectRefrag(instance, getResetFragment());
      return instance;
    }

    /**
     * Builders for the four auth fragments follow the seed-then-build pattern; each built
     * subcomponent delegates to the matching inject method above.
     */
    private final class LoginFragmentSubcomponentBuilder
        extends AuthModule_HomeFragment.LoginFragmentSubcomponent.Builder {
      private LoginFragment loginFragment;

      @Override
      public AuthModule_HomeFragment.LoginFragmentSubcomponent build() {
        if (loginFragment == null) {
          throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LoginFragment arg0) {
        this.loginFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Stateless; the fragment is member-injected with a new child dispatcher built from this auth
     * subcomponent's map.
     */
    private final class LoginFragmentSubcomponentImpl
        implements AuthModule_HomeFragment.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder loginFragmentSubcomponentBuilder) {}

      @Override
      public void inject(LoginFragment arg0) {
        injectLoginFragment(arg0);
      }
    }

    private final class RegisterFragmentSubcomponentBuilder
        extends AuthModule_SecondFragment.RegisterFragmentSubcomponent.Builder {
      private RegisterFragment registerFragment;

      @Override
      public AuthModule_SecondFragment.RegisterFragmentSubcomponent build() {
        if (registerFragment == null) {
          throw new IllegalStateException(
              RegisterFragment.class.getCanonicalName() + " must be set");
        }
        return new RegisterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RegisterFragment arg0) {
        this.registerFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Same delegation as the login subcomponent, for RegisterFragment.
     */
    private final class RegisterFragmentSubcomponentImpl
        implements AuthModule_SecondFragment.RegisterFragmentSubcomponent {
      private RegisterFragmentSubcomponentImpl(RegisterFragmentSubcomponentBuilder registerFragmentSubcomponentBuilder) {}

      @Override
      public void inject(RegisterFragment arg0) {
        injectRegisterFragment(arg0);
      }
    }

    private final class ConfigurePassFragmentSubcomponentBuilder
        extends AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent.Builder {
      private ConfigurePassFragment configurePassFragment;

      @Override
      public AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent build() {
        if (configurePassFragment == null) {
          throw new IllegalStateException(
              ConfigurePassFragment.class.getCanonicalName() + " must be set");
        }
        return new ConfigurePassFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ConfigurePassFragment arg0) {
        this.configurePassFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Same delegation, for ConfigurePassFragment.
     */
    private final class ConfigurePassFragmentSubcomponentImpl
        implements AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent {
      private ConfigurePassFragmentSubcomponentImpl(ConfigurePassFragmentSubcomponentBuilder configurePassFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ConfigurePassFragment arg0) {
        injectConfigurePassFragment(arg0);
      }
    }

    private final class ResetFragmentSubcomponentBuilder
        extends AuthModule_ForthFragment.ResetFragmentSubcomponent.Builder {
      private ResetFragment resetFragment;

      @Override
      public AuthModule_ForthFragment.ResetFragmentSubcomponent build() {
        if (resetFragment == null) {
          throw new IllegalStateException(ResetFragment.class.getCanonicalName() + " must be set");
        }
        return new ResetFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ResetFragment arg0) {
        this.resetFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Same delegation, for ResetFragment.
     */
    private final class ResetFragmentSubcomponentImpl
        implements AuthModule_ForthFragment.ResetFragmentSubcomponent {
      private ResetFragmentSubcomponentImpl(ResetFragmentSubcomponentBuilder resetFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ResetFragment arg0) {
        injectResetFragment(arg0);
      }
    }
  }

  /**
   * Builder for TemplateActivity.
   */
  private final class TemplateActivitySubcomponentBuilder
      extends ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent.Builder {
    private TemplateActivity templateActivity;

    @Override
    public ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent build() {
      if (templateActivity == null) {
        throw new IllegalStateException(TemplateActivity.class.getCanonicalName() + " must be set");
      }
      return new TemplateActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateActivity arg0) {
      this.templateActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Template subcomponent: one memoized TemplatePresenter over templateModel; no fragment classes
   * are registered.
   */
  private final class TemplateActivitySubcomponentImpl
      implements ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent {
    private Provider<TemplatePresenter> templatePresenterProvider;

    private TemplateActivitySubcomponentImpl(TemplateActivitySubcomponentBuilder templateActivitySubcomponentBuilder) {
      initialize(templateActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(
        final TemplateActivitySubcomponentBuilder templateActivitySubcomponentBuilder) {
      this.templatePresenterProvider =
          DoubleCheck.provider(
              TemplatePresenter_Factory.create((Provider) DaggerAppComponent.this.templateModel));
    }

    @Override
    public void inject(TemplateActivity arg0) {
      injectTemplateActivity(arg0);
    }

    private TemplateActivity injectTemplateActivity(TemplateActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, templatePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SettingActivity.
   */
  private final class SettingActivitySubcomponentBuilder
      extends ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.Builder {
    private SettingActivity settingActivity;

    @Override
    public ActivityBindingModule_SettingActivity.SettingActivitySubcomponent build() {
      if (settingActivity == null) {
        throw new IllegalStateException(SettingActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingActivity arg0) {
      this.settingActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Settings subcomponent. Its presenter is memoized per subcomponent, so SettingActivity injected
   * under a new subcomponent gets a new presenter over the same model.
   */
  private final class SettingActivitySubcomponentImpl
      implements ActivityBindingModule_SettingActivity.SettingActivitySubcomponent {
    private Provider<SettingPresenter> settingPresenterProvider;

    private SettingActivitySubcomponentImpl(SettingActivitySubcomponentBuilder settingActivitySubcomponentBuilder) {
      initialize(settingActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(
        final SettingActivitySubcomponentBuilder settingActivitySubcomponentBuilder) {
      this.settingPresenterProvider =
          DoubleCheck.provider(
              SettingPresenter_Factory.create((Provider) DaggerAppComponent.this.settingModel));
    }

    @Override
    public void inject(SettingActivity arg0) {
      injectSettingActivity(arg0);
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, settingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ModifyLoginPassActivity; the built subcomponent injects a SettingPresenter.
   */
  private final class ModifyLoginPassActivitySubcomponentBuilder
      extends ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent
          .Builder {
    private ModifyLoginPassActivity modifyLoginPassActivity;

    @Override
    public ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent
        build() {
      if (modifyLoginPassActivity == null) {
        throw new IllegalStateException(
            ModifyLoginPassActivity.class.getCanonicalName() + " must be set");
      }
      return new ModifyLoginPassActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ModifyLoginPassActivity arg0) {
      this.modifyLoginPassActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Builds its own SettingPresenter over the shared settingModel rather than reusing the settings
   * activity's presenter.
   */
  private final class ModifyLoginPassActivitySubcomponentImpl
      implements ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent {
    private Provider<SettingPresenter> settingPresenterProvider;

    private ModifyLoginPassActivitySubcomponentImpl(ModifyLoginPassActivitySubcomponentBuilder modifyLoginPassActivitySubcomponentBuilder) {
      initialize(modifyLoginPassActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ModifyLoginPassActivitySubcomponentBuilder modifyLoginPassActivitySubcomponentBuilder) {
      this.settingPresenterProvider =
          DoubleCheck.provider(SettingPresenter_Factory.create((Provider) DaggerAppComponent.this.settingModel));
    }

    @Override
    public void inject(ModifyLoginPassActivity arg0) {
      injectModifyLoginPassActivity(arg0);
    }

    private ModifyLoginPassActivity injectModifyLoginPassActivity(ModifyLoginPassActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, settingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ConfigurePayPassActivity.
   */
  private final class ConfigurePayPassActivitySubcomponentBuilder
      extends ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent
          .Builder {
    private ConfigurePayPassActivity configurePayPassActivity;

    @Override
    public ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent
        build() {
      if (configurePayPassActivity == null) {
        throw new IllegalStateException(
            ConfigurePayPassActivity.class.getCanonicalName() + " must be set");
      }
      return new ConfigurePayPassActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConfigurePayPassActivity arg0) {
      this.configurePayPassActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Like the login-pass subcomponent: its own SettingPresenter, the shared settingModel.
   */
  private final class ConfigurePayPassActivitySubcomponentImpl
      implements ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent {
    private Provider<SettingPresenter> settingPresenterProvider;

    private ConfigurePayPassActivitySubcomponentImpl(ConfigurePayPassActivitySubcomponentBuilder configurePayPassActivitySubcomponentBuilder) {
      initialize(configurePayPassActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ConfigurePayPassActivitySubcomponentBuilder configurePayPassActivitySubcomponentBuilder) {
      this.settingPresenterProvider =
          DoubleCheck.provider(SettingPresenter_Factory.create((Provider) DaggerAppComponent.this.settingModel));
    }

    @Override
    public void inject(ConfigurePayPassActivity arg0) {
      injectConfigurePayPassActivity(arg0);
    }

    private ConfigurePayPassActivity injectConfigurePayPassActivity(ConfigurePayPassActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, settingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AboutZalleLiaActivity.
   */
  private final class AboutZalleLiaActivitySubcomponentBuilder
      extends ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent.Builder {
    private AboutZalleLiaActivity aboutZalleLiaActivity;

    @Override
    public ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent build() {
      if (aboutZalleLiaActivity == null) {
        throw new IllegalStateException(
            AboutZalleLiaActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutZalleLiaActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutZalleLiaActivity arg0) {
      this.aboutZalleLiaActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Also gets a SettingPresenter of its own over the shared settingModel.
   */
  private final class AboutZalleLiaActivitySubcomponentImpl
      implements ActivityBindingModule_AboutZalleLiaActivity.AboutZalleLiaActivitySubcomponent {
    private Provider<SettingPresenter> settingPresenterProvider;

    private AboutZalleLiaActivitySubcomponentImpl(AboutZalleLiaActivitySubcomponentBuilder aboutZalleLiaActivitySubcomponentBuilder) {
      initialize(aboutZalleLiaActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final AboutZalleLiaActivitySubcomponentBuilder aboutZalleLiaActivitySubcomponentBuilder) {
      this.settingPresenterProvider =
          DoubleCheck.provider(SettingPresenter_Factory.create((Provider) DaggerAppComponent.this.settingModel));
    }

    @Override
    public void inject(AboutZalleLiaActivity arg0) {
      injectAboutZalleLiaActivity(arg0);
    }

    private AboutZalleLiaActivity injectAboutZalleLiaActivity(AboutZalleLiaActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, settingPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ResetPayPassActivity.
   */
  private final class ResetPayPassActivitySubcomponentBuilder
      extends ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent.Builder {
    private ResetPayPassActivity resetPayPassActivity;

    @Override
    public ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent build() {
      if (resetPayPassActivity == null) {
        throw new IllegalStateException(
            ResetPayPassActivity.class.getCanonicalName() + " must be set");
      }
      return new ResetPayPassActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ResetPayPassActivity arg0) {
      this.resetPayPassActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Uses ResetPayPassPresenter over resetPayPassModel, whose only input is aniService.
   */
  private final class ResetPayPassActivitySubcomponentImpl
      implements ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent {
    private Provider<ResetPayPassPresenter> resetPayPassPresenterProvider;

    private ResetPayPassActivitySubcomponentImpl(ResetPayPassActivitySubcomponentBuilder resetPayPassActivitySubcomponentBuilder) {
      initialize(resetPayPassActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ResetPayPassActivitySubcomponentBuilder resetPayPassActivitySubcomponentBuilder) {
      this.resetPayPassPresenterProvider =
          DoubleCheck.provider(ResetPayPassPresenter_Factory.create((Provider) DaggerAppComponent.this.resetPayPassModel));
    }

    @Override
    public void inject(ResetPayPassActivity arg0) {
      injectResetPayPassActivity(arg0);
    }

    private ResetPayPassActivity injectResetPayPassActivity(ResetPayPassActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, resetPayPassPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PersonInfoActivity.
   */
  private final class PersonInfoActivitySubcomponentBuilder
      extends ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent.Builder {
    private PersonInfoActivity personInfoActivity;

    @Override
    public ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent build() {
      if (personInfoActivity == null) {
        throw new IllegalStateException(
            PersonInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new PersonInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonInfoActivity arg0) {
      this.personInfoActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Person-info subcomponent: a memoized PersonInfoPresenter over the shared personInfoModel.
   */
  private final class PersonInfoActivitySubcomponentImpl
      implements ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent {
    private Provider<PersonInfoPresenter> personInfoPresenterProvider;

    private PersonInfoActivitySubcomponentImpl(PersonInfoActivitySubcomponentBuilder personInfoActivitySubcomponentBuilder) {
      initialize(personInfoActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final PersonInfoActivitySubcomponentBuilder personInfoActivitySubcomponentBuilder) {
      this.personInfoPresenterProvider =
          DoubleCheck.provider(PersonInfoPresenter_Factory.create((Provider) DaggerAppComponent.this.personInfoModel));
    }

    @Override
    public void inject(PersonInfoActivity arg0) {
      injectPersonInfoActivity(arg0);
    }

    private PersonInfoActivity injectPersonInfoActivity(PersonInfoActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, personInfoPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ModifyUserActivity.
   */
  private final class ModifyUserActivitySubcomponentBuilder
      extends ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent.Builder {
    private ModifyUserActivity modifyUserActivity;

    @Override
    public ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent build() {
      if (modifyUserActivity == null) {
        throw new IllegalStateException(
            ModifyUserActivity.class.getCanonicalName() + " must be set");
      }
      return new ModifyUserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ModifyUserActivity arg0) {
      this.modifyUserActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Reuses the PersonInfoPresenter type with its own memoized instance over personInfoModel.
   */
  private final class ModifyUserActivitySubcomponentImpl
      implements ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent {
    private Provider<PersonInfoPresenter> personInfoPresenterProvider;

    private ModifyUserActivitySubcomponentImpl(ModifyUserActivitySubcomponentBuilder modifyUserActivitySubcomponentBuilder) {
      initialize(modifyUserActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ModifyUserActivitySubcomponentBuilder modifyUserActivitySubcomponentBuilder) {
      this.personInfoPresenterProvider =
          DoubleCheck.provider(PersonInfoPresenter_Factory.create((Provider) DaggerAppComponent.this.personInfoModel));
    }

    @Override
    public void inject(ModifyUserActivity arg0) {
      injectModifyUserActivity(arg0);
    }

    private ModifyUserActivity injectModifyUserActivity(ModifyUserActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, personInfoPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder stored under ModifyPhoneActivity.class in every map.
   */
  private final class ModifyPhoneActivitySubcomponentBuilder
      extends ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent
          .Builder {
    private ModifyPhoneActivity modifyPhoneActivity;

    @Override
    public ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent build() {
      if (modifyPhoneActivity == null) {
        throw new IllegalStateException(
            ModifyPhoneActivity.class.getCanonicalName() + " must be set");
      }
      return new ModifyPhoneActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ModifyPhoneActivity arg0) {
      this.modifyPhoneActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Its own PersonInfoPresenter over personInfoModel, the same arrangement as the modify-user
   * screen.
   */
  private final class ModifyPhoneActivitySubcomponentImpl
      implements ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent {
    private Provider<PersonInfoPresenter> personInfoPresenterProvider;

    private ModifyPhoneActivitySubcomponentImpl(ModifyPhoneActivitySubcomponentBuilder modifyPhoneActivitySubcomponentBuilder) {
      initialize(modifyPhoneActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ModifyPhoneActivitySubcomponentBuilder modifyPhoneActivitySubcomponentBuilder) {
      this.personInfoPresenterProvider =
          DoubleCheck.provider(PersonInfoPresenter_Factory.create((Provider) DaggerAppComponent.this.personInfoModel));
    }

    @Override
    public void inject(ModifyPhoneActivity arg0) {
      injectModifyPhoneActivity(arg0);
    }

    private ModifyPhoneActivity injectModifyPhoneActivity(ModifyPhoneActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, personInfoPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ModifyEmailActivity.
   */
  private final class ModifyEmailActivitySubcomponentBuilder
      extends ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent.Builder {
    private ModifyEmailActivity modifyEmailActivity;

    @Override
    public ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent build() {
      if (modifyEmailActivity == null) {
        throw new IllegalStateException(
            ModifyEmailActivity.class.getCanonicalName() + " must be set");
      }
      return new ModifyEmailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ModifyEmailActivity arg0) {
      this.modifyEmailActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Fourth screen built on personInfoModel, again with its own presenter instance.
   */
  private final class ModifyEmailActivitySubcomponentImpl
      implements ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent {
    private Provider<PersonInfoPresenter> personInfoPresenterProvider;

    private ModifyEmailActivitySubcomponentImpl(ModifyEmailActivitySubcomponentBuilder modifyEmailActivitySubcomponentBuilder) {
      initialize(modifyEmailActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ModifyEmailActivitySubcomponentBuilder modifyEmailActivitySubcomponentBuilder) {
      this.personInfoPresenterProvider =
          DoubleCheck.provider(PersonInfoPresenter_Factory.create((Provider) DaggerAppComponent.this.personInfoModel));
    }

    @Override
    public void inject(ModifyEmailActivity arg0) {
      injectModifyEmailActivity(arg0);
    }

    private ModifyEmailActivity injectModifyEmailActivity(ModifyEmailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, personInfoPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AddressListActivity.
   */
  private final class AddressListActivitySubcomponentBuilder
      extends ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent.Builder {
    private AddressListActivity addressListActivity;

    @Override
    public ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent build() {
      if (addressListActivity == null) {
        throw new IllegalStateException(
            AddressListActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressListActivity arg0) {
      this.addressListActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized AddressPresenter over the addressModel that the edit screen also uses.
   */
  private final class AddressListActivitySubcomponentImpl
      implements ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent {
    private Provider<AddressPresenter> addressPresenterProvider;

    private AddressListActivitySubcomponentImpl(AddressListActivitySubcomponentBuilder addressListActivitySubcomponentBuilder) {
      initialize(addressListActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final AddressListActivitySubcomponentBuilder addressListActivitySubcomponentBuilder) {
      this.addressPresenterProvider =
          DoubleCheck.provider(AddressPresenter_Factory.create((Provider) DaggerAppComponent.this.addressModel));
    }

    @Override
    public void inject(AddressListActivity arg0) {
      injectAddressListActivity(arg0);
    }

    private AddressListActivity injectAddressListActivity(AddressListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, addressPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AddressEditActivity.
   */
  private final class AddressEditActivitySubcomponentBuilder
      extends ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent.Builder {
    private AddressEditActivity addressEditActivity;

    @Override
    public ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent build() {
      if (addressEditActivity == null) {
        throw new IllegalStateException(
            AddressEditActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressEditActivity arg0) {
      this.addressEditActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Separate AddressPresenter from the list screen's, but the same addressModel object.
   */
  private final class AddressEditActivitySubcomponentImpl
      implements ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent {
    private Provider<AddressPresenter> addressPresenterProvider;

    private AddressEditActivitySubcomponentImpl(AddressEditActivitySubcomponentBuilder addressEditActivitySubcomponentBuilder) {
      initialize(addressEditActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final AddressEditActivitySubcomponentBuilder addressEditActivitySubcomponentBuilder) {
      this.addressPresenterProvider =
          DoubleCheck.provider(AddressPresenter_Factory.create((Provider) DaggerAppComponent.this.addressModel));
    }

    @Override
    public void inject(AddressEditActivity arg0) {
      injectAddressEditActivity(arg0);
    }

    private AddressEditActivity injectAddressEditActivity(AddressEditActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, addressPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MessageActivity.
   */
  private final class MessageActivitySubcomponentBuilder
      extends ActivityBindingModule_MessageActivity.MessageActivitySubcomponent.Builder {
    private MessageActivity messageActivity;

    @Override
    public ActivityBindingModule_MessageActivity.MessageActivitySubcomponent build() {
      if (messageActivity == null) {
        throw new IllegalStateException(MessageActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageActivity arg0) {
      this.messageActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized MessagePresenter over messageModel, shared with the detail screen.
   */
  private final class MessageActivitySubcomponentImpl
      implements ActivityBindingModule_MessageActivity.MessageActivitySubcomponent {
    private Provider<MessagePresenter> messagePresenterProvider;

    private MessageActivitySubcomponentImpl(MessageActivitySubcomponentBuilder messageActivitySubcomponentBuilder) {
      initialize(messageActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final MessageActivitySubcomponentBuilder messageActivitySubcomponentBuilder) {
      this.messagePresenterProvider =
          DoubleCheck.provider(MessagePresenter_Factory.create((Provider) DaggerAppComponent.this.messageModel));
    }

    @Override
    public void inject(MessageActivity arg0) {
      injectMessageActivity(arg0);
    }

    private MessageActivity injectMessageActivity(MessageActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, messagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MessageDetailActivity.
   */
  private final class MessageDetailActivitySubcomponentBuilder
      extends ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent
          .Builder {
    private MessageDetailActivity messageDetailActivity;

    @Override
    public ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent build() {
      if (messageDetailActivity == null) {
        throw new IllegalStateException(
            MessageDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageDetailActivity arg0) {
      this.messageDetailActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Its own MessagePresenter over the same messageModel as the message list.
   */
  private final class MessageDetailActivitySubcomponentImpl
      implements ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent {
    private Provider<MessagePresenter> messagePresenterProvider;

    private MessageDetailActivitySubcomponentImpl(MessageDetailActivitySubcomponentBuilder messageDetailActivitySubcomponentBuilder) {
      initialize(messageDetailActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final MessageDetailActivitySubcomponentBuilder messageDetailActivitySubcomponentBuilder) {
      this.messagePresenterProvider =
          DoubleCheck.provider(MessagePresenter_Factory.create((Provider) DaggerAppComponent.this.messageModel));
    }

    @Override
    public void inject(MessageDetailActivity arg0) {
      injectMessageDetailActivity(arg0);
    }

    private MessageDetailActivity injectMessageDetailActivity(MessageDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, messagePresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CashActivity.
   */
  private final class CashActivitySubcomponentBuilder
      extends ActivityBindingModule_CashActivity.CashActivitySubcomponent.Builder {
    private CashActivity cashActivity;

    @Override
    public ActivityBindingModule_CashActivity.CashActivitySubcomponent build() {
      if (cashActivity == null) {
        throw new IllegalStateException(CashActivity.class.getCanonicalName() + " must be set");
      }
      return new CashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CashActivity arg0) {
      this.cashActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized CashPresenter over cashModel, which no other activity reads.
   */
  private final class CashActivitySubcomponentImpl
      implements ActivityBindingModule_CashActivity.CashActivitySubcomponent {
    private Provider<CashPresenter> cashPresenterProvider;

    private CashActivitySubcomponentImpl(CashActivitySubcomponentBuilder cashActivitySubcomponentBuilder) {
      initialize(cashActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final CashActivitySubcomponentBuilder cashActivitySubcomponentBuilder) {
      this.cashPresenterProvider =
          DoubleCheck.provider(CashPresenter_Factory.create((Provider) DaggerAppComponent.this.cashModel));
    }

    @Override
    public void inject(CashActivity arg0) {
      injectCashActivity(arg0);
    }

    private CashActivity injectCashActivity(CashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, cashPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for InvestActivity.
   */
  private final class InvestActivitySubcomponentBuilder
      extends ActivityBindingModule_InvestActivity.InvestActivitySubcomponent.Builder {
    private InvestActivity investActivity;

    @Override
    public ActivityBindingModule_InvestActivity.InvestActivitySubcomponent build() {
      if (investActivity == null) {
        throw new IllegalStateException(InvestActivity.class.getCanonicalName() + " must be set");
      }
      return new InvestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InvestActivity arg0) {
      this.investActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized InvestPresenter over investModel, which no other activity reads.
   */
  private final class InvestActivitySubcomponentImpl
      implements ActivityBindingModule_InvestActivity.InvestActivitySubcomponent {
    private Provider<InvestPresenter> investPresenterProvider;

    private InvestActivitySubcomponentImpl(InvestActivitySubcomponentBuilder investActivitySubcomponentBuilder) {
      initialize(investActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final InvestActivitySubcomponentBuilder investActivitySubcomponentBuilder) {
      this.investPresenterProvider =
          DoubleCheck.provider(InvestPresenter_Factory.create((Provider) DaggerAppComponent.this.investModel));
    }

    @Override
    public void inject(InvestActivity arg0) {
      injectInvestActivity(arg0);
    }

    private InvestActivity injectInvestActivity(InvestActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, investPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CashierDesk, which is the activity class itself.
   */
  private final class CashierDeskSubcomponentBuilder
      extends ActivityBindingModule_CashierDesk.CashierDeskSubcomponent.Builder {
    private CashierDesk cashierDesk;

    @Override
    public ActivityBindingModule_CashierDesk.CashierDeskSubcomponent build() {
      if (cashierDesk == null) {
        throw new IllegalStateException(CashierDesk.class.getCanonicalName() + " must be set");
      }
      return new CashierDeskSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CashierDesk arg0) {
      this.cashierDesk = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized CashierDeskPresenter over cashierDeskModel.
   */
  private final class CashierDeskSubcomponentImpl
      implements ActivityBindingModule_CashierDesk.CashierDeskSubcomponent {
    private Provider<CashierDeskPresenter> cashierDeskPresenterProvider;

    private CashierDeskSubcomponentImpl(CashierDeskSubcomponentBuilder cashierDeskSubcomponentBuilder) {
      initialize(cashierDeskSubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final CashierDeskSubcomponentBuilder cashierDeskSubcomponentBuilder) {
      this.cashierDeskPresenterProvider =
          DoubleCheck.provider(
              CashierDeskPresenter_Factory.create((Provider) DaggerAppComponent.this.cashierDeskModel));
    }

    @Override
    public void inject(CashierDesk arg0) {
      injectCashierDesk(arg0);
    }

    private CashierDesk injectCashierDesk(CashierDesk instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, cashierDeskPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductDetailsActivity.
   */
  private final class ProductDetailsActivitySubcomponentBuilder
      extends ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent.Builder {
    private ProductDetailsActivity productDetailsActivity;

    @Override
    public ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent build() {
      if (productDetailsActivity == null) {
        throw new IllegalStateException(
            ProductDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductDetailsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProductDetailsActivity arg0) {
      this.productDetailsActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized presenter over productDetailsModel, one of the four models that also use dataQuery
   * and userDao.
   */
  private final class ProductDetailsActivitySubcomponentImpl
      implements ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent {
    private Provider<ProductDetailsPresenter> productDetailsPresenterProvider;

    private ProductDetailsActivitySubcomponentImpl(ProductDetailsActivitySubcomponentBuilder productDetailsActivitySubcomponentBuilder) {
      initialize(productDetailsActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ProductDetailsActivitySubcomponentBuilder productDetailsActivitySubcomponentBuilder) {
      this.productDetailsPresenterProvider =
          DoubleCheck.provider(
              ProductDetailsPresenter_Factory.create((Provider) DaggerAppComponent.this.productDetailsModel));
    }

    @Override
    public void inject(ProductDetailsActivity arg0) {
      injectProductDetailsActivity(arg0);
    }

    private ProductDetailsActivity injectProductDetailsActivity(ProductDetailsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, productDetailsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CartActivity.
   */
  private final class CartActivitySubcomponentBuilder
      extends ActivityBindingModule_CartActivity.CartActivitySubcomponent.Builder {
    private CartActivity cartActivity;

    @Override
    public ActivityBindingModule_CartActivity.CartActivitySubcomponent build() {
      if (cartActivity == null) {
        throw new IllegalStateException(CartActivity.class.getCanonicalName() + " must be set");
      }
      return new CartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CartActivity arg0) {
      this.cartActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Cart subcomponent: a ThirdPresenter of its own, distinct from any home subcomponent's, but
   * over the same root homeModel.
   */
  private final class CartActivitySubcomponentImpl
      implements ActivityBindingModule_CartActivity.CartActivitySubcomponent {
    private Provider<ThirdPresenter> thirdPresenterProvider;

    private CartActivitySubcomponentImpl(CartActivitySubcomponentBuilder cartActivitySubcomponentBuilder) {
      initialize(cartActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final CartActivitySubcomponentBuilder cartActivitySubcomponentBuilder) {
      // Memoized per cart subcomponent; the cart screen receives the ThirdPresenter type instead
      // of a cart presenter.
      this.thirdPresenterProvider =
          DoubleCheck.provider(ThirdPresenter_Factory.create((Provider) DaggerAppComponent.this.homeModel));
    }

    @Override
    public void inject(CartActivity arg0) {
      injectCartActivity(arg0);
    }

    private CartActivity injectCartActivity(CartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, thirdPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ProductFilterActivity.
   */
  private final class ProductFilterActivitySubcomponentBuilder
      extends ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent
          .Builder {
    private ProductFilterActivity productFilterActivity;

    @Override
    public ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent build() {
      if (productFilterActivity == null) {
        throw new IllegalStateException(
            ProductFilterActivity.class.getCanonicalName() + " must be set");
      }
      return new ProductFilterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProductFilterActivity arg0) {
      this.productFilterActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Memoized ProductFilterPresenter over productFilterModel.
   */
  private final class ProductFilterActivitySubcomponentImpl
      implements ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent {
    private Provider<ProductFilterPresenter> productFilterPresenterProvider;

    private ProductFilterActivitySubcomponentImpl(ProductFilterActivitySubcomponentBuilder productFilterActivitySubcomponentBuilder) {
      initialize(productFilterActivitySubcomponentBuilder);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          DaggerAppComponent.this.injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final ProductFilterActivitySubcomponentBuilder productFilterActivitySubcomponentBuilder) {
      this.productFilterPresenterProvider =
          DoubleCheck.provider(
              ProductFilterPresenter_Factory.create((Provider) DaggerAppComponent.this.productFilterModel));
    }

    @Override
    public void inject(ProductFilterActivity arg0) {
      injectProductFilterActivity(arg0);
    }

    private ProductFilterActivity injectProductFilterActivity(ProductFilterActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.fragmentInjector());
      BaseInjectActivity_MembersInjector.injectMPresenter(
          instance, productFilterPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ShopActivity.
   */
  private final class ShopActivitySubcomponentBuilder
      extends ActivityBindingModule_ShopActivity.ShopActivitySubcomponent.Builder {
    private ShopActivity shopActivity;

    @Override
    public ActivityBindingModule_ShopActivity.ShopActivitySubcomponent build() {
      if (shopActivity == null) {
        throw new IllegalStateException(ShopActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopActivity arg0) {
      this.shopActivity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Shop subcomponent: a memoized ShopPresenter over shopModel, four fragment builder providers, a
   * 30-entry map extending the activity map with the shop fragment classes, and one memoized
   * instance of each shop fragment built from the dispatcher factory.
   */
  private final class ShopActivitySubcomponentImpl
      implements ActivityBindingModule_ShopActivity.ShopActivitySubcomponent {
    /**
     * Builder providers for the index, products, customer-service and class fragments; each get()
     * returns a new builder.
     */
    private Provider<ShopModule_IndexFragment.ShopIndexFragmentSubcomponent.Builder>
        shopIndexFragmentBuilder;

    private Provider<ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent.Builder>
        shopProductsFragmentBuilder;

    private Provider<ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent
            .Builder>
        shopCustomerServiceFragmentBuilder;

    private Provider<ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent.Builder>
        shopClassFragmentBuilder;

    private Provider<ShopPresenter> shopPresenterProvider;

    /**
     * Captured map provider, used only to create dispatchingInjector.
     */
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>>
        injectorFactoriesProvider;

    /**
     * Unmemoized dispatcher factory passed to all four fragment factories.
     */
    private DispatchingAndroidInjector_Factory dispatchingInjector;

    /**
     * The four fragment providers are memoized, so ShopActivity's fields receive one instance each
     * per subcomponent.
     */
    private Provider<ShopIndexFragment> shopIndexFragment;

    private Provider<ShopProductsFragment> shopProductsFragment;

    /**
     * Named shopCategoryFragment but holds the ShopClassFragment; it is set through injectFrag2.
     */
    private Provider<ShopClassFragment> shopCategoryFragment;

    /**
     * Holds the ShopCustomerServiceFragment; it is set through injectFrag3.
     */
    private Provider<ShopCustomerServiceFragment> shopServiceFragment;

    private ShopActivitySubcomponentImpl(ShopActivitySubcomponentBuilder shopActivitySubcomponentBuilder) {
      initialize(shopActivitySubcomponentBuilder);
    }

    /**
     * Fresh 30-entry map: the 26 activities plus the four shop fragments, listed as index,
     * products, customer service, class.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(30)
          .put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivityBuilder)
          .put(StartActivity.class, (Provider) DaggerAppComponent.this.startActivityBuilder)
          .put(UpdateScene.class, (Provider) DaggerAppComponent.this.updateSceneBuilder)
          .put(ValidActivity.class, (Provider) DaggerAppComponent.this.validActivityBuilder)
          .put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivityBuilder)
          .put(TemplateActivity.class, (Provider) DaggerAppComponent.this.templateActivityBuilder)
          .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivityBuilder)
          .put(
              ModifyLoginPassActivity.class,
              (Provider) DaggerAppComponent.this.modifyLoginPassBuilder)
          .put(
              ConfigurePayPassActivity.class,
              (Provider) DaggerAppComponent.this.configurePayPassBuilder)
          .put(AboutZalleLiaActivity.class, (Provider) DaggerAppComponent.this.aboutZalleLiaBuilder)
          .put(ResetPayPassActivity.class, (Provider) DaggerAppComponent.this.resetPayPassBuilder)
          .put(PersonInfoActivity.class, (Provider) DaggerAppComponent.this.personInfoBuilder)
          .put(ModifyUserActivity.class, (Provider) DaggerAppComponent.this.modifyUserBuilder)
          .put(ModifyPhoneActivity.class, (Provider) DaggerAppComponent.this.modifyPhoneBuilder)
          .put(ModifyEmailActivity.class, (Provider) DaggerAppComponent.this.modifyEmailBuilder)
          .put(AddressListActivity.class, (Provider) DaggerAppComponent.this.addressListBuilder)
          .put(AddressEditActivity.class, (Provider) DaggerAppComponent.this.addressEditBuilder)
          .put(MessageActivity.class, (Provider) DaggerAppComponent.this.messageBuilder)
          .put(MessageDetailActivity.class, (Provider) DaggerAppComponent.this.messageDetailBuilder)
          .put(CashActivity.class, (Provider) DaggerAppComponent.this.cashBuilder)
          .put(InvestActivity.class, (Provider) DaggerAppComponent.this.investBuilder)
          .put(CashierDesk.class, (Provider) DaggerAppComponent.this.cashierDeskBuilder)
          .put(
              ProductDetailsActivity.class, (Provider) DaggerAppComponent.this.productDetailsBuilder)
          .put(CartActivity.class, (Provider) DaggerAppComponent.this.cartBuilder)
          .put(
              ProductFilterActivity.class, (Provider) DaggerAppComponent.this.productFilterBuilder)
          .put(ShopActivity.class, (Provider) DaggerAppComponent.this.shopBuilder)
          .put(ShopIndexFragment.class, (Provider) shopIndexFragmentBuilder)
          .put(ShopProductsFragment.class, (Provider) shopProductsFragmentBuilder)
          .put(ShopCustomerServiceFragment.class, (Provider) shopCustomerServiceFragmentBuilder)
          .put(ShopClassFragment.class, (Provider) shopClassFragmentBuilder)
          .build();
    }

    /**
     * Support dispatcher over that map, used for ShopActivity and as each shop fragment's child
     * injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Framework-fragment dispatcher over the same map, set on ShopActivity.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
          injectorFactories(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Same ordering rule as the home subcomponent: builder providers, then the map provider that
     * captures them, then the dispatcher factory, then the fragment providers that capture it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ShopActivitySubcomponentBuilder shopActivitySubcomponentBuilder) {
      this.shopIndexFragmentBuilder =
          new Provider<ShopModule_IndexFragment.ShopIndexFragmentSubcomponent.Builder>() {
            @Override
            public ShopModule_IndexFragment.ShopIndexFragmentSubcomponent.Builder get() {
              return new ShopIndexFragmentSubcomponentBuilder();
            }
          };
      this.shopProductsFragmentBuilder =
          new Provider<ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent.Builder>() {
            @Override
            public ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent.Builder get() {
              return new ShopProductsFragmentSubcomponentBuilder();
            }
          };
      this.shopCustomerServiceFragmentBuilder =
          new Provider<ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent
              .Builder>() {
            @Override
            public ShopModule_ShopCustomerServiceFragment
                  .ShopCustomerServiceFragmentSubcomponent.Builder
                get() {
              return new ShopCustomerServiceFragmentSubcomponentBuilder();
            }
          };
      this.shopClassFragmentBuilder =
          new Provider<ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent.Builder>() {
            @Override
            public ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent.Builder get() {
              return new ShopClassFragmentSubcomponentBuilder();
            }
          };
      // Memoized over the root's shopModel.
      this.shopPresenterProvider =
          DoubleCheck.provider(ShopPresenter_Factory.create((Provider) DaggerAppComponent.this.shopModel));
      // Entries are fixed here, so a later reassignment of a builder field would not reach this
      // map.
      this.injectorFactoriesProvider =
          MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(30)
              .put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivityBuilder)
              .put(StartActivity.class, (Provider) DaggerAppComponent.this.startActivityBuilder)
              .put(UpdateScene.class, (Provider) DaggerAppComponent.this.updateSceneBuilder)
              .put(ValidActivity.class, (Provider) DaggerAppComponent.this.validActivityBuilder)
              .put(AuthActivity.class, (Provider) DaggerAppComponent.this.authActivityBuilder)
              .put(TemplateActivity.class, (Provider) DaggerAppComponent.this.templateActivityBuilder)
              .put(SettingActivity.class, (Provider) DaggerAppComponent.this.settingActivityBuilder)
              .put(
                  ModifyLoginPassActivity.class,
                  (Provider) DaggerAppComponent.this.modifyLoginPassBuilder)
              .put(
                  ConfigurePayPassActivity.class,
                  (Provider) DaggerAppComponent.this.configurePayPassBuilder)
              .put(
                  AboutZalleLiaActivity.class,
                  (Provider) DaggerAppComponent.this.aboutZalleLiaBuilder)
              .put(
                  ResetPayPassActivity.class,
                  (Provider) DaggerAppComponent.this.resetPayPassBuilder)
              .put(PersonInfoActivity.class, (Provider) DaggerAppComponent.this.personInfoBuilder)
              .put(ModifyUserActivity.class, (Provider) DaggerAppComponent.this.modifyUserBuilder)
              .put(ModifyPhoneActivity.class, (Provider) DaggerAppComponent.this.modifyPhoneBuilder)
              .put(ModifyEmailActivity.class, (Provider) DaggerAppComponent.this.modifyEmailBuilder)
              .put(AddressListActivity.class, (Provider) DaggerAppComponent.this.addressListBuilder)
              .put(AddressEditActivity.class, (Provider) DaggerAppComponent.this.addressEditBuilder)
              .put(MessageActivity.class, (Provider) DaggerAppComponent.this.messageBuilder)
              .put(
                  MessageDetailActivity.class,
                  (Provider) DaggerAppComponent.this.messageDetailBuilder)
              .put(CashActivity.class, (Provider) DaggerAppComponent.this.cashBuilder)
              .put(InvestActivity.class, (Provider) DaggerAppComponent.this.investBuilder)
              .put(CashierDesk.class, (Provider) DaggerAppComponent.this.cashierDeskBuilder)
              .put(
                  ProductDetailsActivity.class,
                  (Provider) DaggerAppComponent.this.productDetailsBuilder)
              .put(CartActivity.class, (Provider) DaggerAppComponent.this.cartBuilder)
              .put(
                  ProductFilterActivity.class,
                  (Provider) DaggerAppComponent.this.productFilterBuilder)
              .put(ShopActivity.class, (Provider) DaggerAppComponent.this.shopBuilder)
              .put(ShopIndexFragment.class, (Provider) shopIndexFragmentBuilder)
              .put(ShopProductsFragment.class, (Provider) shopProductsFragmentBuilder)
              .put(ShopCustomerServiceFragment.class, (Provider) shopCustomerServiceFragmentBuilder)
              .put(ShopClassFragment.class, (Provider) shopClassFragmentBuilder)
              .build();
      // Creates the factory for child dispatchers; it must follow the map provider it wraps.
      this.dispatchingInjector =
          DispatchingAndroidInjector_Factory.create(
              (Provider) injectorFactoriesProvider,
              (Provider) MapFactory.<String, AndroidInjector.Factory<?>>emptyMapProvider());
      // Each shop fragment factory receives only the dispatcher factory and no presenter.
      this.shopIndexFragment =
          DoubleCheck.provider(ShopIndexFragment_Factory.create(dispatchingInjector));
      this.shopProductsFragment =
          DoubleCheck.provider(ShopProductsFragment_Factory.create(dispatchingInjector));
      this.shopCategoryFragment =
          DoubleCheck.provider(ShopClassFragment_Factory.create(dispatchingInjector));
      this.shopServiceFragment =
          DoubleCheck.provider(ShopCustomerServiceFragment_Factory.create(dispatchingInjector));
    }

    @Override
    public void inject(ShopActivity arg0) {
      injectShopActivity(arg0);
    }

    /**
     * Sets injectors, presenter, then four fragments; the fragment providers return their memoized
     * instances, so a repeat injection through this subcomponent reuses them.
     */
    private ShopActivity injectShopActivity(ShopActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      BaseInjectActivity_MembersInjector.injectMPresenter(instance, shopPresenterProvider.get());
      ShopActivity_MembersInjector.injectFrag(instance, shopIndexFragment.get());
      ShopActivity_MembersInjector.injectFrag1(instance, shopProductsFragment.get());
      ShopActivity_MembersInjector.injectFrag2(instance, shopCategoryFragment.get());
      ShopActivity_MembersInjector.injectFrag3(instance, shopServiceFragment.get());
      return instance;
    }

    /**
     * Shop fragment builders follow the seed-then-build pattern; build rejects an unseeded
     * builder.
     */
    private final class ShopIndexFragmentSubcomponentBuilder
        extends ShopModule_IndexFragment.ShopIndexFragmentSubcomponent.Builder {
      private ShopIndexFragment shopIndexFragment;

      @Override
      public ShopModule_IndexFragment.ShopIndexFragmentSubcomponent build() {
        if (shopIndexFragment == null) {
          throw new IllegalStateException(
              ShopIndexFragment.class.getCanonicalName() + " must be set");
        }
        return new ShopIndexFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShopIndexFragment arg0) {
        this.shopIndexFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Stateless; inject sets only the child fragment injector from the shop map.
     */
    private final class ShopIndexFragmentSubcomponentImpl
        implements ShopModule_IndexFragment.ShopIndexFragmentSubcomponent {
      private ShopIndexFragmentSubcomponentImpl(ShopIndexFragmentSubcomponentBuilder shopIndexFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ShopIndexFragment arg0) {
        injectShopIndexFragment(arg0);
      }

      /**
       * Gives the fragment a new dispatcher per call; nothing else is injected.
       */
      private ShopIndexFragment injectShopIndexFragment(ShopIndexFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * Builder for ShopProductsFragment.
     */
    private final class ShopProductsFragmentSubcomponentBuilder
        extends ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent.Builder {
      private ShopProductsFragment shopProductsFragment;

      @Override
      public ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent build() {
        if (shopProductsFragment == null) {
          throw new IllegalStateException(
              ShopProductsFragment.class.getCanonicalName() + " must be set");
        }
        return new ShopProductsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShopProductsFragment arg0) {
        this.shopProductsFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Same arrangement as the index fragment subcomponent.
     */
    private final class ShopProductsFragmentSubcomponentImpl
        implements ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent {
      private ShopProductsFragmentSubcomponentImpl(ShopProductsFragmentSubcomponentBuilder shopProductsFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ShopProductsFragment arg0) {
        injectShopProductsFragment(arg0);
      }

      private ShopProductsFragment injectShopProductsFragment(ShopProductsFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * Builder for ShopClassFragment.
     */
    private final class ShopClassFragmentSubcomponentBuilder
        extends ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent.Builder {
      private ShopClassFragment shopClassFragment;

      @Override
      public ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent build() {
        if (shopClassFragment == null) {
          throw new IllegalStateException(
              ShopClassFragment.class.getCanonicalName() + " must be set");
        }
        return new ShopClassFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShopClassFragment arg0) {
        this.shopClassFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Same arrangement; only the child fragment injector is set.
     */
    private final class ShopClassFragmentSubcomponentImpl
        implements ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent {
      private ShopClassFragmentSubcomponentImpl(ShopClassFragmentSubcomponentBuilder shopClassFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ShopClassFragment arg0) {
        injectShopClassFragment(arg0);
      }

      private ShopClassFragment injectShopClassFragment(ShopClassFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * Builder for ShopCustomerServiceFragment.
     */
    private final class ShopCustomerServiceFragmentSubcomponentBuilder
        extends ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent
            .Builder {
      private ShopCustomerServiceFragment shopCustomerServiceFragment;

      @Override
      public ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent build() {
        if (shopCustomerServiceFragment == null) {
          throw new IllegalStateException(
              ShopCustomerServiceFragment.class.getCanonicalName() + " must be set");
        }
        return new ShopCustomerServiceFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShopCustomerServiceFragment arg0) {
        this.shopCustomerServiceFragment = Preconditions.checkNotNull(arg0);
      }
    }

    /**
     * Last of the four shop fragment subcomponents, with the same injection as the others.
     */
    private final class ShopCustomerServiceFragmentSubcomponentImpl
        implements ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent {
      private ShopCustomerServiceFragmentSubcomponentImpl(ShopCustomerServiceFragmentSubcomponentBuilder shopCustomerServiceFragmentSubcomponentBuilder) {}

      @Override
      public void inject(ShopCustomerServiceFragment arg0) {
        injectShopCustomerServiceFragment(arg0);
      }

      /**
       * Like the other shop fragments, receives only a new child dispatcher over the shop map.
       */
      private ShopCustomerServiceFragment injectShopCustomerServiceFragment(
          ShopCustomerServiceFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }
  }
}
