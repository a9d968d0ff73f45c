/*
 * Fills the application's Koin module with twelve definitions, each bound to the root scope with
 * no qualifier and no secondary types. Eight are Singleton kind, using a SingleInstanceFactory;
 * four are Factory kind, using a FactoryInstanceFactory that builds a new instance on every
 * request. Each definition object only builds its own instance. Dependencies between them are
 * resolved through scope.get when an instance is created, so the registration order here need not
 * follow dependency order.
 */
package app.di;

import app.documents.DocumentStore;
import app.documents2.DocumentsViewModel;
import app.files.FileSaverUtil;
import app.helpers.AppPreferences;
import app.scanner.shots.ShotSession;
import app.settings.SettingsViewModel;
import app.tracking.Tracker;

import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase;

import editor.shots.ShotRecorder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

import pdf.cache.PdfCacheRepository;
import pdf.cache.PdfCacheViewModel;

import wvo.cr.database.AppDatabase;

final class ModuleConfig extends Lambda implements Function1 {
   /**
    * The single instance passed to ModuleDSLKt.module in AppModules.
    */
   public static final ModuleConfig INSTANCE = new ModuleConfig();

   ModuleConfig() {
      super(1);
   }

   /**
    * The module DSL invokes this with the module under construction. Each block below repeats the
    * same steps: wrap a definition object in a BeanDefinition, wrap that in an instance factory,
    * index it by its primary class, and, for singletons, possibly mark it for eager creation.
    */
   public final void configure(Module module) {
      Intrinsics.checkNotNullParameter(module, "module");

      AppDatabaseDefinition appDatabaseDefinition = AppDatabaseDefinition.INSTANCE;
      ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
      // Every registration uses the root scope qualifier, so all instances live in Koin's root
      // scope rather than in any narrower scope.
      StringQualifier appDatabaseScope = scopeRegistry.getRootScopeQualifier();
      // The same Singleton kind value is reused for all eight singleton definitions below.
      Kind singleton = Kind.Singleton;
      List appDatabaseTypes = CollectionsKt.emptyList();
      // The arguments are the scope qualifier, the primary class, a null qualifier, the definition
      // that builds the instance, its kind, and an empty list of extra types. As a result,
      // AppDatabase can only be looked up by that exact class.
      BeanDefinition appDatabaseBean = new BeanDefinition(appDatabaseScope, Reflection.getOrCreateKotlinClass(AppDatabase.class), null, appDatabaseDefinition, singleton, appDatabaseTypes);
      // SingleInstanceFactory creates the instance on first get and returns that same object for
      // every later request in this Koin container.
      SingleInstanceFactory appDatabaseFactory = new SingleInstanceFactory(appDatabaseBean);
      // indexPrimaryType stores this factory in the module under the primary class, which is the
      // key scope.get uses to find it.
      module.indexPrimaryType(appDatabaseFactory);
      // AppModules builds this module with createdAtStart false, so this check does not mark the
      // singleton for eager creation, and it is created on first request.
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(appDatabaseFactory);
      }

      // The KoinDefinition wrapper is what the DSL hands back for chaining further options. It is
      // discarded here because the factory is already indexed.
      new KoinDefinition(module, appDatabaseFactory);

      PreferencesDefinition preferencesDefinition = PreferencesDefinition.INSTANCE;
      StringQualifier preferencesScope = scopeRegistry.getRootScopeQualifier();
      List preferencesTypes = CollectionsKt.emptyList();
      BeanDefinition preferencesBean = new BeanDefinition(preferencesScope, Reflection.getOrCreateKotlinClass(AppPreferences.class), null, preferencesDefinition, singleton, preferencesTypes);
      SingleInstanceFactory preferencesFactory = new SingleInstanceFactory(preferencesBean);
      module.indexPrimaryType(preferencesFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(preferencesFactory);
      }

      new KoinDefinition(module, preferencesFactory);

      TrackerDefinition trackerDefinition = TrackerDefinition.INSTANCE;
      StringQualifier trackerScope = scopeRegistry.getRootScopeQualifier();
      List trackerTypes = CollectionsKt.emptyList();
      BeanDefinition trackerBean = new BeanDefinition(trackerScope, Reflection.getOrCreateKotlinClass(Tracker.class), null, trackerDefinition, singleton, trackerTypes);
      SingleInstanceFactory trackerFactory = new SingleInstanceFactory(trackerBean);
      module.indexPrimaryType(trackerFactory);
      // Always created at start.
      module.prepareForCreationAtStart(trackerFactory);
      new KoinDefinition(module, trackerFactory);

      ShotRecorderDefinition shotRecorderDefinition = ShotRecorderDefinition.INSTANCE;
      StringQualifier shotRecorderScope = scopeRegistry.getRootScopeQualifier();
      List shotRecorderTypes = CollectionsKt.emptyList();
      BeanDefinition shotRecorderBean = new BeanDefinition(shotRecorderScope, Reflection.getOrCreateKotlinClass(ShotRecorder.class), null, shotRecorderDefinition, singleton, shotRecorderTypes);
      SingleInstanceFactory shotRecorderFactory = new SingleInstanceFactory(shotRecorderBean);
      module.indexPrimaryType(shotRecorderFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(shotRecorderFactory);
      }

      new KoinDefinition(module, shotRecorderFactory);

      ShotSessionDefinition shotSessionDefinition = ShotSessionDefinition.INSTANCE;
      StringQualifier shotSessionScope = scopeRegistry.getRootScopeQualifier();
      List shotSessionTypes = CollectionsKt.emptyList();
      BeanDefinition shotSessionBean = new BeanDefinition(shotSessionScope, Reflection.getOrCreateKotlinClass(ShotSession.class), null, shotSessionDefinition, singleton, shotSessionTypes);
      SingleInstanceFactory shotSessionFactory = new SingleInstanceFactory(shotSessionBean);
      module.indexPrimaryType(shotSessionFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(shotSessionFactory);
      }

      new KoinDefinition(module, shotSessionFactory);

      PdfCacheRepositoryDefinition pdfCacheRepositoryDefinition = PdfCacheRepositoryDefinition.INSTANCE;
      StringQualifier pdfCacheRepositoryScope = scopeRegistry.getRootScopeQualifier();
      // With Factory kind, every request builds a new PdfCacheRepository, and factories are never
      // marked for creation at start.
      Kind factory = Kind.Factory;
      List pdfCacheRepositoryTypes = CollectionsKt.emptyList();
      BeanDefinition pdfCacheRepositoryBean = new BeanDefinition(pdfCacheRepositoryScope, Reflection.getOrCreateKotlinClass(PdfCacheRepository.class), null, pdfCacheRepositoryDefinition, factory, pdfCacheRepositoryTypes);
      // FactoryInstanceFactory keeps no instance, so state held by one PdfCacheRepository is not
      // seen by the next requester.
      FactoryInstanceFactory pdfCacheRepositoryFactory = new FactoryInstanceFactory(pdfCacheRepositoryBean);
      module.indexPrimaryType(pdfCacheRepositoryFactory);
      new KoinDefinition(module, pdfCacheRepositoryFactory);

      PdfCacheViewModelDefinition pdfCacheViewModelDefinition = PdfCacheViewModelDefinition.INSTANCE;
      StringQualifier pdfCacheViewModelScope = scopeRegistry.getRootScopeQualifier();
      List pdfCacheViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition pdfCacheViewModelBean = new BeanDefinition(pdfCacheViewModelScope, Reflection.getOrCreateKotlinClass(PdfCacheViewModel.class), null, pdfCacheViewModelDefinition, factory, pdfCacheViewModelTypes);
      FactoryInstanceFactory pdfCacheViewModelFactory = new FactoryInstanceFactory(pdfCacheViewModelBean);
      module.indexPrimaryType(pdfCacheViewModelFactory);
      new KoinDefinition(module, pdfCacheViewModelFactory);

      DocumentsDatabaseDefinition documentsDatabaseDefinition = DocumentsDatabaseDefinition.INSTANCE;
      StringQualifier documentsDatabaseScope = scopeRegistry.getRootScopeQualifier();
      List documentsDatabaseTypes = CollectionsKt.emptyList();
      // DocumentsDatabase is a lazy singleton. However, the eager DocumentStore below resolves it
      // through scope.get, so it is created when the eager instances are built.
      BeanDefinition documentsDatabaseBean = new BeanDefinition(documentsDatabaseScope, Reflection.getOrCreateKotlinClass(DocumentsDatabase.class), null, documentsDatabaseDefinition, singleton, documentsDatabaseTypes);
      SingleInstanceFactory documentsDatabaseFactory = new SingleInstanceFactory(documentsDatabaseBean);
      module.indexPrimaryType(documentsDatabaseFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(documentsDatabaseFactory);
      }

      new KoinDefinition(module, documentsDatabaseFactory);

      DocumentRepositoryDefinition documentStoreDefinition = DocumentRepositoryDefinition.INSTANCE;
      StringQualifier documentStoreScope = scopeRegistry.getRootScopeQualifier();
      List documentStoreTypes = CollectionsKt.emptyList();
      // This is registered under the DocumentStore type while DocumentRepositoryDefinition builds
      // a DocumentRepository, so consumers such as SettingsViewModelDefinition must ask for
      // DocumentStore.
      BeanDefinition documentStoreBean = new BeanDefinition(documentStoreScope, Reflection.getOrCreateKotlinClass(DocumentStore.class), null, documentStoreDefinition, singleton, documentStoreTypes);
      SingleInstanceFactory documentStoreFactory = new SingleInstanceFactory(documentStoreBean);
      module.indexPrimaryType(documentStoreFactory);
      // Always created at start.
      module.prepareForCreationAtStart(documentStoreFactory);
      new KoinDefinition(module, documentStoreFactory);

      FileSaverDefinition fileSaverDefinition = FileSaverDefinition.INSTANCE;
      StringQualifier fileSaverScope = scopeRegistry.getRootScopeQualifier();
      List fileSaverTypes = CollectionsKt.emptyList();
      BeanDefinition fileSaverBean = new BeanDefinition(fileSaverScope, Reflection.getOrCreateKotlinClass(FileSaverUtil.class), null, fileSaverDefinition, singleton, fileSaverTypes);
      SingleInstanceFactory fileSaverFactory = new SingleInstanceFactory(fileSaverBean);
      module.indexPrimaryType(fileSaverFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(fileSaverFactory);
      }

      new KoinDefinition(module, fileSaverFactory);

      DocumentsViewModelDefinition documentsViewModelDefinition = DocumentsViewModelDefinition.INSTANCE;
      StringQualifier documentsViewModelScope = scopeRegistry.getRootScopeQualifier();
      List documentsViewModelTypes = CollectionsKt.emptyList();
      // DocumentsViewModel is a factory, so each request gets a fresh view model.
      BeanDefinition documentsViewModelBean = new BeanDefinition(documentsViewModelScope, Reflection.getOrCreateKotlinClass(DocumentsViewModel.class), null, documentsViewModelDefinition, factory, documentsViewModelTypes);
      FactoryInstanceFactory documentsViewModelFactory = new FactoryInstanceFactory(documentsViewModelBean);
      module.indexPrimaryType(documentsViewModelFactory);
      new KoinDefinition(module, documentsViewModelFactory);

      SettingsViewModelDefinition settingsViewModelDefinition = SettingsViewModelDefinition.INSTANCE;
      StringQualifier settingsViewModelScope = scopeRegistry.getRootScopeQualifier();
      List settingsViewModelTypes = CollectionsKt.emptyList();
      // Each SettingsViewModel is new, but the DocumentStore it receives is the shared singleton.
      BeanDefinition settingsViewModelBean = new BeanDefinition(settingsViewModelScope, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, settingsViewModelDefinition, factory, settingsViewModelTypes);
      FactoryInstanceFactory settingsViewModelFactory = new FactoryInstanceFactory(settingsViewModelBean);
      module.indexPrimaryType(settingsViewModelFactory);
      new KoinDefinition(module, settingsViewModelFactory);
   }

   @Override
   public Object invoke(Object module) {
      // Unit is returned because the DSL calls this as a function from Module to Unit.
      this.configure((Module)module);
      return Unit.INSTANCE;
   }
}
