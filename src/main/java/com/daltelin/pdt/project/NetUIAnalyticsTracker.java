/*
 * Reports use of two third-party .NET UI control families to an analytics handler. track walks
 * every OpenEdge project in the model and skips closed or inaccessible ones. For each remaining
 * project, two helpers return the version of the first assembly reference whose name starts with
 * the matching prefix. Distinct versions are collected in sets, and each project with a match adds
 * one to that family's count. Features are sent only after the walk finishes.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAssemblyReference;
import com.daltelin.pdt.core.analytics.AnalyticsHandler;

import java.util.HashSet;
import java.util.Set;

final class NetUIAnalyticsTracker {

	public static final String ASSEMBLY_TELERIK_PREFIX = "Telerik";
	public static final String ASSEMBLY_INFRAGISTICS_PREFIX = "Infragistics";

	private NetUIAnalyticsTracker() {}

	public static void track(AnalyticsHandler instance) {

		Set<String> telerikVersions = new HashSet<String>();
		Set<String> infragisticsVersions = new HashSet<String>();
		int telerikProjects = 0;
		int infragisticsProjects = 0;

		// If no Telerik nor Infragistics assemblies are found the project is ignored.
		// Otherwise for each project, it is counted if it has Telerik and/or Infragistics third party controls in it.
		// The Telerik/Infragistics version is added to the set (and therefore removes duplicates) if it is not null.


		IOpenEdgeProject[] openEdgeProjects = OEProjectPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProjects();
		for (IOpenEdgeProject oePrj : openEdgeProjects) {
			// Only open and accessible projects are inspected; the others add nothing to either
			// count.
			if (oePrj.getProject().isOpen() && oePrj.getProject().isAccessible()) {
				IAssemblyReference[] assemblyReferences = oePrj.getAssemblyReferences();

				String telerikVersion = getTelerikWinFormsVersion(assemblyReferences);
				// A project counts once per family however many matching references it has,
				// because the helper returns on the first match.
				if (telerikVersion != null) {
					telerikVersions.add(telerikVersion);
					telerikProjects++;
				}

				String infragisticsVersion = getInfragisticsVersion(assemblyReferences);
				if (infragisticsVersion != null) {
					infragisticsVersions.add(infragisticsVersion);
					infragisticsProjects++;
				}
			}
		}

		// Nothing is sent for a family with no matches; otherwise one feature per distinct
		// version, then the project count. Two projects on the same version give one feature and a
		// count of 2.
		if (telerikVersions.size() > 0) {
			for (String telerikVersion : telerikVersions) {
				instance.trackFeature("DotNetUI.TelerikWinForms:" + telerikVersion);
			}
			instance.trackFeatureValue("DotNetUI.TelerikWinForms.ProjectCount", telerikProjects);
		}

		if (infragisticsVersions.size() > 0) {
			for (String infragisticsVersion : infragisticsVersions) {
				instance.trackFeature("DotNetUI.Infragistics:" + infragisticsVersion);
			}
			instance.trackFeatureValue("DotNetUI.Infragistics.ProjectCount", infragisticsProjects);
		}
	}

	private static String getTelerikWinFormsVersion(IAssemblyReference[] assemblyReferences) {
		for (IAssemblyReference asmRef : assemblyReferences) {
			if (asmRef.getName().startsWith(ASSEMBLY_TELERIK_PREFIX)) {
				// Replaces the last dot-separated part of the version with 0, so "2019.1.2.5"
				// becomes "2019.1.2" plus ".0", giving "2019.1.2.0".
				return asmRef.getVersion().substring(0,  asmRef.getVersion().lastIndexOf(".")) + ".0";
			}
		}
		return null;

	}

	private static String getInfragisticsVersion(IAssemblyReference[] assemblyReferences) {
		for (IAssemblyReference asmRef : assemblyReferences) {
			if (asmRef.getName().startsWith(ASSEMBLY_INFRAGISTICS_PREFIX)) {
				// Unlike the other helper, this returns the version string unchanged.
				return asmRef.getVersion();
			}
		}
		return null;
	}
}
