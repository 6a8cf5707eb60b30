// Stand-in for Google's native-templates module (never published): the template's look.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}
