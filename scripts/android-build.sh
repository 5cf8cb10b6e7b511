#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# puts each AAR's classes on the class path, links the app's and the AARs' resources with
# Debian's aapt2 into one resource package, generates R for the app and each library package,
# and tells Robolectric where the linked resources and manifest are.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
R=$T/generated-sources/r
mkdir -p "$T/classes" "$T/aar-x" "$T/flat" "$R" "$T/test-classes/com/android/tools"
rm -f "$T"/flat/*.zip
packages=com.gplgsc.staff
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    # The old support library and android.arch only lend their classes (for Glide 3).
    case "$name" in support-*|runtime-1.1.1|livedata*-1.1.1|viewmodel-1.1.1|asynclayoutinflater-28*|collections-28*|coordinatorlayout-28*|cursoradapter-28*|customview-28*|documentfile-28*|drawerlayout-28*|interpolator-28*|loader-28*|localbroadcastmanager-28*|print-28*|slidingpanelayout-28*|swiperefreshlayout-28*|versionedparcelable-28*|viewpager-28*|monitor-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/lib-$name.zip"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
overlays=()
for f in "$T"/flat/lib-*.zip "$T/flat/app.zip"; do overlays+=(-R "$f"); done
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml \
    --java "$R" --extra-packages "$packages" --auto-add-overlay --no-version-vectors "${overlays[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dorronor.houseStaff
EOF
