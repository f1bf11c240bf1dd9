/*
 * Checks the open-source licence list against the project's pom. A fake view records what the
 * presenter lists and the detail HTML it shows. The set of listed project names must equal the
 * group:artifact of each dependency without a scope. Clicking each entry must show text that
 * starts with Licensed under.
 */
package com.prirero.android.attributions

import com.prirero.android.attributions.data.ComponentLicense
import o.MainApplication
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The open-source licences page: the libraries that the build ships, each with its licence. */
@RunWith(RobolectricTestRunner::class)
class OpenSourceLicencesTest {

    @Test
    fun thePageListsEveryLibraryThatTheBuildShipsAndShowsEachOnesLicence() {
        val listed = mutableListOf<ComponentLicense>()
        var detail = ""
        val page = object : OpenSourceContract.OpenSourceView {
            override fun initAdapter(componentLicenses: MutableList<ComponentLicense>) { listed += componentLicenses }
            override fun displayFossDetail(htmlContent: String) { detail = htmlContent }
            override fun dismissView() {}
            override fun displayToolbarTitle(title: String) {}
            override fun displayFossList() {}
            override fun hideFossList() {}
            override fun hideFossDetail() {}
        }
        // Only construction comes before the wait, so creating the presenter is what starts the
        // list load.
        val presenter = OpenSourcePresenterImpl(MainApplication.instance, page)
        runUntil { listed.isNotEmpty() }

        // the project's dependencies without a scope (not the test or provided ones)
        val pom = File("pom.xml").readText().substringAfter("</dependencyManagement>").substringBefore("</dependencies>")
        // Matches only where dependency, groupId and artifactId follow each other with no
        // whitespace between them. Group 3 is the rest of that line, since the dot stops at a
        // newline, and a scope tag there leaves the dependency out. For example, a dependency with
        // test scope on that line is not counted.
        val shipped = Regex("<dependency><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>(.*)").findAll(pom)
            .filter { "<scope>" !in it.groupValues[3] }.map { it.groupValues[1] + ":" + it.groupValues[2] }.toSet()
        assertEquals(shipped, listed.map { it.component.projectName }.toSet())
        listed.forEach {
            presenter.fossItemClicked(it.component)
            assertTrue(it.component.projectName, detail.startsWith("Licensed under"))
        }
    }
}
