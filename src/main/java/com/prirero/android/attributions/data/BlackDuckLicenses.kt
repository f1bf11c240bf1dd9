package com.prirero.android.attributions.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The licences file of the app's assets: each component's licence, and the licence, copyright and notice texts. */
@JsonIgnoreProperties(ignoreUnknown = true)
class BlackDuckLicenses {
    var componentLicenses: MutableList<ComponentLicense> = mutableListOf()
    var licenseTexts: List<LicenseText> = emptyList()
    var componentCopyrightTexts: List<ComponentCopyrightText> = emptyList()
    var componentNoticeTexts: List<ComponentNoticeText> = emptyList()
}

/** A component of the app, known by its project name and version. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Component(var projectName: String = "", var version: String = "")

@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentLicense {
    var component: Component = Component()
    var licenseName: String = ""
}

/** A licence's text and the components under it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LicenseText {
    var text: String = ""
    var components: List<Component> = emptyList()
}

@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentCopyrightText {
    var componentProjectName: String = ""
    var copyrightTexts: List<String> = emptyList()
}

@JsonIgnoreProperties(ignoreUnknown = true)
class ComponentNoticeText {
    var componentProjectName: String = ""
    var noticeText: String = ""
}
