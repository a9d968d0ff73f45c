#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path, compiles the resources with aapt into R and a resource
# package, and copies the sources of the build (all of src/main/java but the paths in its first
# argument, pom.xml's excluded.sources) to target/src-main, which both compilers read.
set -e
T=target
rm -rf $T/src-main; mkdir -p $T/src-main; cp -r src/main/java/. $T/src-main/
for f in $1; do rm -f "$T/src-main/$f"; done
for a in $T/aar/*.aar; do n=$T/aar/$(basename "$a" .aar); mkdir -p "$n"; unzip -qo "$a" -d "$n"; done
# aapt reads an id declared as <item type="id">, not as <id>; it knows no attribute newer than API 29,
# and no new format for an android: attribute
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
# nor an id that a layout names with @id before the line that declares it
find $T/aar -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
mkdir -p $T/classes
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
res=(); pk=()
for d in $T/aar/*/; do [ -d "$d/res" ] && res+=(-S "$d/res") && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")); done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $T/resources.ap_
# the API-29 framework has no android:lStar (dropped above); androidx.core reads it from ColorStateListItem, so
# that index points at the library's own lStar attribute
find $T/generated-sources/r -name R.java -exec sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
# Robolectric finds the manifest and the compiled resources through this file
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
