package app.settings

import androidx.lifecycle.ViewModel
import app.documents.DocumentStore

/** The settings screen's view model, over the document store. */
class SettingsViewModel(val documentStore: DocumentStore) : ViewModel()
