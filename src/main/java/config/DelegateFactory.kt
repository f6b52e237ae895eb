package config

import app.billing2.TemplateRepository

/** Holds the template repository for the video-creation view model. */
class DelegateFactory {
    lateinit var repository: TemplateRepository
}
