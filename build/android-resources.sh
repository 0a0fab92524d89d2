#!/bin/bash
# Run by Maven in generate-sources (see pom.xml). Unpacks the AARs that the dependency plugin
# copied, puts their classes where javac and the tests find them, links the app's resources with
# aapt against the libraries' ones into target/app.apk and R.java, and tells Robolectric where
# the resources and the manifest are.
set -euo pipefail
framework=$1
base=$(pwd)
target=$base/target
package=com.lanbenor.photoscanner.dublicatephotoremover
# library packages whose own classes read their R
extra=androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview:androidx.fragment
extra=$extra:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
extra=$extra:com.bumptech.glide:com.makeramen.roundedimageview

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
libraries=()
for scope in main test; do
    classes=$target/classes
    [ $scope = test ] && classes=$target/test-classes
    for aar in "$target/aars-$scope"/*.aar; do
        dir=$target/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes"
            fi
        done
        if [ $scope = main ] && [ -d "$dir/res" ]; then
            # aapt 1 knows no <id name="..."/> tag
            { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
            libraries+=(-S "$dir/res")
        fi
    done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libraries[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.apk
android_custom_package=$package
EOF
