#!/usr/bin/env bash
# Unpacks each AAR that the build copied to aar/ of its build directory (target/ unless given), then makes
# R.java (the app's and each AAR's own R class) and the resource APK that Robolectric reads, with Debian's
# aapt, from src/main/res and the res/ of each AAR.
set -e
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
out=${2:-target}
mkdir -p "$out/generated-sources/r"
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  [ "$a" -nt "$d" ] || continue
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")" && rm -f lint.jar)
done
res=() pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/generated-sources/r" -F "$out/resources.ap_"
