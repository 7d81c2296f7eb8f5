#!/bin/sh
# Unpacks the AndroidX AARs that Maven copied to <build dir>/aar, puts their classes on the class path
# (target/classes) and runs Debian's aapt to make R for the app and each library, and the resource
# APK that Robolectric loads. Usage: sh android-res.sh [build dir, default target]
set -e
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r"
out=$(cd "$out" && pwd)
res="" pkgs=""
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -d "$dir/res" ] && pkgs="$pkgs${pkgs:+:}$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
