#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes),
# then runs Debian's aapt once over the app's and the AARs' resources: it writes R.java
# (the app's, each AAR's and com.hyphenate.easeui's) and target/resources.ap_.
# R_OUT and AP_OUT may point elsewhere, so that a compile on the side does not touch target/.
set -e
cd "$(dirname "$0")/.."
R_OUT=${R_OUT:-target/generated-sources/r}
AP_OUT=${AP_OUT:-target/resources.ap_}
mkdir -p target/classes target/aar "$R_OUT"
res=()
pkgs=com.hyphenate.easeui
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    touch "$dir/AndroidManifest.xml"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R_OUT" --extra-packages "$pkgs" -F "$AP_OUT"
