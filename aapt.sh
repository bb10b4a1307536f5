#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes where javac and the tests find them, and has Debian's aapt make R and the
# resource package that Robolectric loads.
set -e
cd target
mkdir -p classes r test-classes/com/android/tools
for aar in aar/*.aar; do
    mkdir -p "${aar%.aar}"
    (cd "${aar%.aar}" && jar xf "../$(basename "$aar")")
    (cd classes && jar xf "../${aar%.aar}/classes.jar")
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S aar/*appcompat-v7-*/res -S aar/*support-compat-*/res \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
