package com.prirero.android.legalrequirements

import com.prirero.android.legalrequirements.data.LegalRequirement

/** Receives the legal requirements of a brand, on the main thread. */
interface LoadLegalRequirementsCallback {
    fun onDownloadSuccess(legalRequirements: List<LegalRequirement>)

    fun onDownloadMissing()

    fun onDownloadFailed(throwable: Throwable)
}

/** Loads a brand's legal requirements and keeps which ones the user accepted. */
interface LegalRequirementsManager {
    fun getLegalRequirementsForBrand(brand: String, callback: LoadLegalRequirementsCallback, callerClassName: String)

    fun getLegalRequirementsForBrandAndShortCode(brand: String, shortCode: String, callback: LoadLegalRequirementsCallback, callerClassName: String)

    fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)

    val appLegalRequirementsAcceptedIds: Set<String>

    fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>)

    val eventLegalRequirementsAcceptedIds: Set<String>

    fun clearEventLegalRequirementsAcceptedIds()
}
