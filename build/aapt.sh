#!/usr/bin/env bash
# Build step (generate-sources): unzips the AARs, puts their classes on the classpath, gathers the assets and runs
# Debian's aapt, which writes com.pellelin.user.R, tk.dalrivan.R and each AAR's R with the same ids, and the
# resource package Robolectric reads (named in com/android/tools/test_config.properties).
# Argument: the local Maven repository.
set -euo pipefail
repo=$1
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

res_args=() packages=tk.dalrivan
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  [ "$file" -nt "$aar" ] && rm -rf "$aar" && unzip -qo "$file" -d "$aar"

  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
  fi
done

# The AMap 2D map reads its data files from the app's assets.
unzip -qo "$repo/com/amap/api/map2d/5.2.0/map2d-5.2.0.jar" 'assets/*' -d "$target"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$target/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

# The manifest too, so Robolectric registers the receivers it declares.
{ echo "android_resource_apk=$(cd "$target" && pwd)/app.ap_"
  echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml"; } > "$target/test-classes/com/android/tools/test_config.properties"
